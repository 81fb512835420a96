package standin;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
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

    private static boolean free(int port) {
        try (ServerSocket socket = new ServerSocket()) {
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress("127.0.0.1", port));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static synchronized void take() {
        // once per JVM (class loaders included): a second handle on the file, once closed, would drop the lock
        if (held != null || Boolean.getBoolean("health.standins.turn")) {
            return;
        }
        try {
            FileChannel channel = FileChannel.open(new File(System.getProperty("java.io.tmpdir"), "health-standins.lock").toPath(),
                    StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            held = channel.lock();
            System.setProperty("health.standins.turn", "true");
            // the JVM before may still be closing its sockets as it exits
            for (int port : new int[]{BackendServer.PORT, MqttSide.PORT}) {
                for (int i = 0; i < 100 && !free(port); i++) {
                    Thread.sleep(100);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (OverlappingFileLockException e) {
            // another class loader of this JVM holds it
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
