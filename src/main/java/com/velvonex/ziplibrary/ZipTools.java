/*
 * Extracts a zip archive into a folder beside it, named after the archive, and records the files
 * it writes. UnZip derives the folder name, creates an instance and runs the whole extraction
 * before returning it. The returned instance's getters then give the folder and the extracted
 * files in the order their entries appear in the archive.
 */
package com.velvonex.ziplibrary;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压：zip 解到同名目录（去掉 .zip），得到解出的文件列表（按包内顺序）
 */
public class ZipTools {
    private final File outDir;
    /**
     * Holds only file entries, in archive order. Directory entries create folders but are not
     * listed, and getZipFiles hands out this list itself.
     */
    private final List<File> zipFiles = new ArrayList<>();

    private ZipTools(File outDir) {
        this.outDir = outDir;
    }

    public static ZipTools UnZip(String srcFileName) throws IOException {
        File src = new File(srcFileName);
        String name = src.getName();
        // The match ignores case: "Backup.ZIP" gives dot 6 and the folder "Backup".
        int dot = name.toLowerCase().lastIndexOf(".zip");
        // Without ".zip" after the first character, "_unzip" is appended instead, so "data.bin"
        // becomes "data.bin_unzip" and ".zip" becomes ".zip_unzip".
        File outDir = new File(src.getParentFile(), dot > 0 ? name.substring(0, dot) : name + "_unzip");
        ZipTools tools = new ZipTools(outDir);
        tools.unzip(src);
        return tools;
    }

    private void unzip(File src) throws IOException {
        if (!outDir.isDirectory() && !outDir.mkdirs()) throw new IOException("cannot create " + outDir);
        // The trailing separator makes the prefix test reject a sibling folder such as "out2" when
        // the folder is "out".
        String base = outDir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(src))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(outDir, entry.getName());
                // Entries whose resolved path leaves the output folder, such as names with "../",
                // stop the extraction with an exception. Files already written stay.
                if (!file.getCanonicalPath().startsWith(base)) throw new IOException("bad entry " + entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                File parent = file.getParentFile();
                // Parents are created here too, because an archive need not hold directory
                // entries.
                if (parent != null && !parent.isDirectory()) parent.mkdirs();
                // ZipInputStream.read returns -1 at the end of the current entry, so this copies
                // exactly one entry and overwrites any existing file.
                try (OutputStream out = new FileOutputStream(file)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
                }
                zipFiles.add(file);
            }
        }
    }

    public List<File> getZipFiles() {
        return zipFiles;
    }

    public File getOutDir() {
        return outDir;
    }
}
