#!/usr/bin/env bash
# Generate-sources step: puts the AARs' classes on the class paths and builds R and the
# resource package (target/resources.ap_) with Debian's aapt v1 from src/main/res and the AARs' res.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aars
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

compile_aars=$(tr ':' '\n' < "$target/aar-compile.txt" | grep -v '^$' || true)
test_aars=$(tr ':' '\n' < "$target/aar-test.txt" | grep -v '^$' || true)

# unzip_classes AAR DIR: the AAR's classes.jar and libs/*.jar into DIR
unzip_classes() {
    local aar=$1 out=$2 tmp
    tmp=$(mktemp -d)
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
    for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
    done
    rm -rf "$tmp"
}

res_dirs=()
packages=()
for aar in $compile_aars; do
    name=$(basename "$aar" .aar)
    unzip_classes "$aar" "$target/classes"
    dir=$work/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # three rewrites that aapt v1 needs
        find "$dir/res" -name '*.xml' -print0 | xargs -0 sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<id name="([^"]*)">\s*</id>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
            -e 's#@id/#@+id/#g'
        res_dirs+=(-S "$dir/res")
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done
for aar in $test_aars; do
    case " $compile_aars " in *" $aar "*) continue ;; esac
    unzip_classes "$aar" "$target/test-classes"
done

own=com.norribex.navigatestrategy:com.github.mikephil.charting:com.velvonex.gaodemap:com.velvonex.cemhealthble:com.velvonex.notificationlib
extra=$(printf '%s:' "${packages[@]}")$own
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_dirs[@]}" \
    -A "$base/src/main/assets" \
    -I "$framework" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"
