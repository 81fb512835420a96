package standin;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.StandardOpenOption;

/**
 * Part of the stand-ins (no outside counterpart): the backend and the broker listen on fixed ports
 * of this machine, so JVMs that start them side by side (test forks, other checkouts) take turns:
 * the first start in a JVM waits for this machine-wide lock and holds it until the JVM exits.
 */
final class PortTurn {
    private static FileLock held;

    private PortTurn() {
    }

    static synchronized void take() {
        if (held != null) {
            return;
        }
        try {
            FileChannel channel = FileChannel.open(new File(System.getProperty("java.io.tmpdir"), "health-standins.lock").toPath(),
                    StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            held = channel.lock();
        } catch (OverlappingFileLockException e) {
            // another class loader of this JVM holds it
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
