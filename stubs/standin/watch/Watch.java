/*
 * Stand-in for the BLE smart watch (GATT service 00002760-08c2-11e1-9073-0e8afeda1000), a plain
 * device on Robolectric's Bluetooth shadows. Nothing here is the app's code. It advertises as
 * "Rocar-W1", offers the service (TX write, RX notify), reassembles and CRC-checks the app's frames
 * (frames with a bad CRC are dropped), answers the handshake (01 01/02/03), acknowledges and keeps
 * every setting as received, answers battery (02 18), version with SN, model and key (02 28), alarm list (02 08),
 * personal info (03 02), health (04 03/04/05), sleep (06 01/03), temperature (23 11/12), alcohol record (24 01/02),
 * ambient alcohol (24 09/10), heart-rate alarm (05 04), workout record (09 06/07, calories in kcal, type, average pace), fault log
 * (26 01/02), near-electricity range (27 02, the range 27 01 set, 30 ms later) and workout state (09 03) queries from
 * the values it holds, and runs the real-time alcohol (24 06 -> 24 04) and pressure
 * (07 03 -> 07 04, measured for 3 s) tests; when the phone looks for it (02 30) it rings for the seconds it answers
 * with, then reports the search over (02 31). A workout the app starts, pauses, resumes
 * and stops (09 01) runs on the watch: while it runs, the watch adds up the GPS legs the phone sends (18 05, leg in cm)
 * and reports time, distance, calories (kcal), heart rate, current pace and clock each second (09 05). It takes files
 * (dials, firmware) as the app's SDK sends
 * them: file info (11 01), then it asks for the bytes in blocks (11 03) that come back as bare data frames (length,
 * file id, block number, bytes), reports each file whole (11 06) and, when the app ends the batch (11 09), installs the
 * dials among them under the id and name each file carries (a file carrying none: a new id and its file name) and
 * reports the current dial (20 06). It lists its dials (20 01), reports the current one (20 07)
 * and switches to another (20 02).
 * As on a phone, the watch's side and every GATT callback to the app run in order on a thread of the
 * radio's own ("radio"), not on the app's main thread.
 */
package standin.watch;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Watch {
    public static final String NAME = "Rocar-W1";
    public static final String MAC = "C0:11:22:33:44:55";
    static final UUID SERVICE = UUID.fromString("00002760-08c2-11e1-9073-0e8afeda1000");
    static final UUID TX = UUID.fromString("00002760-08c2-11e1-9073-0e8afeda1001");
    static final UUID RX = UUID.fromString("00002760-08c2-11e1-9073-0e8afeda1002");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Frame size the watch reports in 01 01 and splits its own frames at. */
    static final int MTU = 64;
    private static final int PER_FRAME = 4;

    /** A health record: time (UTC s), steps, heart rate, SpO2, pressure, distance (m), calories (cal). */
    public static class Health {
        public final long time;
        public final int steps, hr, spo2, pressure, distance, calories;

        public Health(long time, int steps, int hr, int spo2, int pressure) {
            this(time, steps, hr, spo2, pressure, 0, 0);
        }

        public Health(long time, int steps, int hr, int spo2, int pressure, int distance, int calories) {
            this.time = time;
            this.steps = steps;
            this.hr = hr;
            this.spo2 = spo2;
            this.pressure = pressure;
            this.distance = distance;
            this.calories = calories;
        }
    }

    /** A sleep stretch: start (UTC s), sleep type code, minutes. */
    public static class Sleep {
        public final long start;
        public final int type, minutes;

        public Sleep(long start, int type, int minutes) {
            this.start = start;
            this.type = type;
            this.minutes = minutes;
        }
    }

    /** A breath-alcohol record: time (UTC s), alcohol x10, hr, SpO2, test type, pressure (Pa). */
    public static class Alcohol {
        public final long time, alcohol10, pressurePa;
        public final int hr, spo2, testType;

        public Alcohol(long time, long alcohol10, int hr, int spo2, int testType, long pressurePa) {
            this.time = time;
            this.alcohol10 = alcohol10;
            this.hr = hr;
            this.spo2 = spo2;
            this.testType = testType;
            this.pressurePa = pressurePa;
        }
    }

    /** A temperature record: time (UTC s), temperature x100, hr, type. */
    public static class Temp {
        public final long time;
        public final int temp100, hr, type;

        public Temp(long time, int temp100, int hr, int type) {
            this.time = time;
            this.temp100 = temp100;
            this.hr = hr;
            this.type = type;
        }
    }

    /** An ambient alcohol reading: time (UTC s), alcohol x100. */
    public static class Ambient {
        public final long time, alcohol100;

        public Ambient(long time, long alcohol100) {
            this.time = time;
            this.alcohol100 = alcohol100;
        }
    }

    /** A workout recorded on the watch: start and end (UTC s), distance (m), calories (cal), average heart rate, SDK workout type. */
    public static class Workout {
        public final long start, end, meters, calories;
        public final int hr, type;

        public Workout(long start, long end, long meters, long calories, int hr, int type) {
            this.start = start;
            this.end = end;
            this.meters = meters;
            this.calories = calories;
            this.hr = hr;
            this.type = type;
        }
    }

    /** A fault log entry: time (UTC s), fault code. */
    public static class Fault {
        public final long time;
        public final int code;

        public Fault(long time, int code) {
            this.time = time;
            this.code = code;
        }
    }

    // What the watch holds.
    public final List<Health> health = new ArrayList<>();
    public final List<Sleep> sleep = new ArrayList<>();
    public final List<Alcohol> alcohol = new ArrayList<>();
    public final List<Temp> temps = new ArrayList<>();
    public final List<Ambient> ambient = new ArrayList<>();
    public final List<Workout> workouts = new ArrayList<>();
    public final List<Fault> faults = new ArrayList<>();
    /** The clocks set on it (02 07), each a map of LTV type to value, in order. */
    public final List<Map<Integer, byte[]>> clocks = new CopyOnWriteArrayList<>();
    /** The heart rate it measures during a workout. */
    public int heartRate = 75;
    public int battery = 80;
    public String firmware = "1.0.0";
    public String hardware = "HW1";
    public String sn = "RW1000001";
    public String model = "W1";
    public String pid = "0001";
    public String vid = "0002";
    /** The communication key the watch reports with its version (LTV 0F). */
    public String key = "5a3c9e17b2d04f68";
    public int pressureValue = 30;
    /** How long it rings when the phone looks for it (02 30), in seconds. */
    public int findSeconds = 10;
    /** Workout state reported on 09 03 (SDK SportStatus order; 4 = stopped, no workout running). */
    public int sportStatus = 4;
    /** The running workout's time (s), distance (cm) and calories (cal). */
    public long workoutSeconds, workoutCm, workoutCal;
    /** The running workout's current pace (s per km over its last seconds, 0 without distance), as last reported. */
    public int workoutPace;
    /** Its distance (cm) at each of the last seconds the current pace is taken over. */
    private final java.util.ArrayDeque<Long> paceCm = new java.util.ArrayDeque<>();
    private static final int PACE_SECONDS = 10;
    /** The near-electricity range it holds (SDK ElectricityRang ordinal, 0 off): set by 27 01, reported on 27 02. */
    public int electricityRang;
    /** What a real-time alcohol test measures. */
    public Alcohol liveAlcohol = new Alcohol(0, 0, 72, 98, 1, 101325);
    /** Settings received, keyed "group cmd" in hex ("05 02"), each a map of LTV type to value. */
    public final Map<String, Map<Integer, byte[]>> settings = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Every complete frame received with a good CRC, as group and command ("05 02"). */
    public final List<String> received = new CopyOnWriteArrayList<>();
    public int badCrcFrames;
    public byte[] boundPhoneId;

    /** A file the app sent: id and type from its file info, name, size and the bytes received so far. */
    public static class FileIn {
        public final int id, type;
        public final String name;
        public final long size;
        public final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int block;

        FileIn(int id, int type, String name, long size) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.size = size;
        }
    }

    /** SDK file type of a watch face. */
    static final int DIAL_FILE = 2;
    /** A dial file starts with this mark, its id (4 bytes), its name's length (1 byte), name (UTF-8), then the face. */
    static final String DIAL_MARK = "DIAL";
    private static final int BLOCK = 200;
    /** Files received whole, in order. */
    public final List<FileIn> files = new CopyOnWriteArrayList<>();
    /** Dials on the watch (id to name) and the one it shows. */
    public final Map<Long, String> dials = new LinkedHashMap<>();
    public long currentDial;
    /** The id the next installed dial takes: none given or held before. */
    private long nextDial = 1000;
    public int maxDials = 10;
    private FileIn incoming;
    private final List<FileIn> batch = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private static HandlerThread radioThread;
    private final Handler radio;
    private String mac;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic rx;
    private ByteArrayOutputStream frame;
    private int packets, packetsIn;
    private final Map<String, List<byte[]>> pages = new HashMap<>();

    /**
     * Puts the watch in range: the phone's Bluetooth LE present and on, the device named and advertising, and every GATT
     * connection to it served by this watch.
     */
    public static Watch install() {
        if (radioThread != null) {
            radioThread.quit();
        }
        radioThread = new HandlerThread("radio");
        radioThread.start();
        return new Watch(new Handler(radioThread.getLooper())).inRange(NAME, MAC);
    }

    /** A second watch in range beside this one, advertising under its own name and address, on the same radio. */
    public Watch another(String name, String mac) {
        return new Watch(radio).inRange(name, mac);
    }

    private Watch inRange(String name, String mac) {
        this.mac = mac;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -55, 0));
        shadowOf(device).setGattConnectionInterceptor(this::attach);
        return this;
    }

    private Watch(Handler radio) {
        this.radio = radio;
    }

    private void attach(BluetoothGatt gatt) {
        this.gatt = gatt;
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(TX,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        rx = new BluetoothGattCharacteristic(RX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        rx.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(tx);
        service.addCharacteristic(rx);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(rx);
        app = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new Link());
        main.post(() -> shadowOf(gatt).notifyConnection(mac));
    }

    /** Passes GATT events to the app and takes the app's TX writes. */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            radio.post(() -> app.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            radio.post(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            radio.post(() -> app.onMtuChanged(g, mtu, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            radio.post(() -> app.onDescriptorWrite(g, d, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] packet = c.getValue().clone();
            radio.post(() -> {
                app.onCharacteristicWrite(g, c, status);
                if (TX.equals(c.getUuid())) {
                    take(packet);
                }
            });
        }
    }

    // ---- frames ----

    /** One BLE packet from the app: FD count 00 ... starts a frame, FE seq ... continues it. */
    void take(byte[] packet) {
        if (packet.length == 0) {
            return;
        }
        if ((packet[0] & 0xFF) == 0xFD) {
            frame = new ByteArrayOutputStream();
            frame.write(packet, 0, packet.length);
            packets = packet[1] & 0xFF;
            packetsIn = 1;
        } else if (frame != null && packet.length >= 2) {
            frame.write(packet, 2, packet.length - 2);
            packetsIn++;
        } else {
            return;
        }
        if (packetsIn == packets) {
            byte[] f = frame.toByteArray();
            frame = null;
            int crc = ((f[f.length - 2] & 0xFF) << 8) | (f[f.length - 1] & 0xFF);
            if (f.length < 5 || crc16(f, f.length - 2) != crc) {
                badCrcFrames++;
                return;
            }
            byte[] body = new byte[f.length - 5];
            System.arraycopy(f, 3, body, 0, body.length);
            handle(body);
        }
    }

    /** group, cmd, len, LTVs (the app's payload without frame header and CRC). */
    private void handle(byte[] body) {
        if (body.length < 2) {
            return;
        }
        if (incoming != null && takeBlock(body)) {
            return;
        }
        int group = body[0] & 0xFF, cmd = body[1] & 0xFF;
        String key = String.format("%02X %02X", group, cmd);
        received.add(key);
        Map<Integer, byte[]> ltv = parseLtv(body);
        switch (key) {
            case "01 01":
                send(0x01, 0x01, ltv(1, u16(MTU)), ltv(2, u16(MTU)), ltv(3, u16(30)));
                return;
            case "01 02":
                send(0x01, 0x02, ltv(1, new byte[]{(byte) (boundPhoneId != null && java.util.Arrays.equals(boundPhoneId, ltv.get(2)) ? 1 : 0)}));
                return;
            case "01 03":
                boundPhoneId = ltv.get(3);
                send(0x01, 0x03, ltv(1, new byte[]{1}));
                return;
            case "02 18":
                send(0x02, 0x18, ltv(1, new byte[]{(byte) battery}));
                return;
            case "02 28":
                send(0x02, 0x28, ltv(7, firmware.getBytes()), ltv(8, hardware.getBytes()), ltv(0x0A, sn.getBytes()),
                        ltv(0x0C, model.getBytes()), ltv(0x0D, pid.getBytes()), ltv(0x0E, vid.getBytes()), ltv(0x0F, this.key.getBytes()));
                return;
            case "04 03":
                pageCount(0x04, 0x03, "04 04", 3, healthFrames(range(ltv)));
                return;
            case "04 04":
            case "06 03":
            case "24 02":
            case "24 10":
            case "23 12":
            case "26 02":
                sendPage(group, cmd, key, ltv);
                return;
            case "04 05":
                sendToday();
                return;
            case "06 01":
                pageCount(0x06, 0x01, "06 03", 3, sleepFrames(range(ltv)));
                return;
            case "23 11":
                pageCount(0x23, 0x11, "23 12", 4, tempFrames(range(ltv)));
                return;
            case "24 01":
                pageCount(0x24, 0x01, "24 02", 4, alcoholFrames(range(ltv)));
                return;
            case "24 09":
                pageCount(0x24, 0x09, "24 10", 4, ambientFrames(range(ltv)));
                return;
            case "26 01":
                pageCount(0x26, 0x01, "26 02", 4, faultFrames(range(ltv)));
                return;
            case "05 04":
                sendHrAlarms(range(ltv), ltv.get(3) == null || ltv.get(3).length == 0 ? 2 : ltv.get(3)[0]);
                return;
            case "09 06":
                sendWorkouts(range(ltv));
                return;
            case "09 07":
                sendWorkout(ltv.get(1));
                return;
            case "02 07":
                settings.put(key, ltv);
                ack(group, cmd);
                clocks.clear();
                for (Object[] item : items(body)) {
                    if ((int) item[0] == 0xFE) {
                        clocks.add(new LinkedHashMap<>());
                    } else if (!clocks.isEmpty()) {
                        clocks.get(clocks.size() - 1).put((Integer) item[0], (byte[]) item[1]);
                    }
                }
                return;
            case "02 08":
                ByteArrayOutputStream list = new ByteArrayOutputStream();
                for (Map<Integer, byte[]> clock : clocks) {
                    write(list, ltv(0xFE, null));
                    for (Map.Entry<Integer, byte[]> e : clock.entrySet()) {
                        write(list, ltv(e.getKey(), e.getValue()));
                    }
                }
                send(0x02, 0x08, list.toByteArray());
                return;
            case "03 02":
                ByteArrayOutputStream info = new ByteArrayOutputStream();
                Map<Integer, byte[]> user = settings.getOrDefault("03 01", Collections.emptyMap());
                for (Map.Entry<Integer, byte[]> e : user.entrySet()) {
                    write(info, ltv(e.getKey(), e.getValue()));
                }
                send(0x03, 0x02, info.toByteArray());
                return;
            case "09 03":
                send(0x09, 0x03, ltv(1, new byte[]{(byte) sportStatus}));
                return;
            case "07 03":
                ack(group, cmd);
                // the watch measures for a while before it reports; 0 stops the test
                if (on(ltv.get(1))) {
                    radio.postDelayed(() -> send(0x07, 0x04, ltv(1, new byte[]{(byte) pressureValue})), 3000);
                }
                return;
            case "27 01":
                electricityRang = ltv.get(1) == null || ltv.get(1).length == 0 ? 0 : ltv.get(1)[0] & 0xFF;
                settings.put(key, ltv);
                ack(group, cmd);
                return;
            case "27 02":
                // answered a connection interval later, as over the air (not before the asking screen is drawn)
                radio.postDelayed(() -> send(0x27, 0x02, ltv(1, new byte[]{(byte) electricityRang})), 30);
                return;
            case "02 13":
            case "27 04":
                return; // the phone's answer to findPhone or nearElectricity, not acknowledged
            case "24 06":
                ack(group, cmd);
                if (!on(ltv.get(1))) {
                    return; // a stop
                }
                Alcohol a = liveAlcohol;
                long now = System.currentTimeMillis() / 1000;
                send(0x24, 0x04, ltv(1, new byte[]{0}), ltv(2, u32(a.alcohol10)), ltv(3, new byte[]{(byte) a.hr}),
                        ltv(4, new byte[]{(byte) a.spo2}), ltv(5, new byte[]{(byte) a.testType}), ltv(6, u32(a.pressurePa)),
                        ltv(7, u16(0)), ltv(8, u32(now)));
                alcohol.add(new Alcohol(now, a.alcohol10, a.hr, a.spo2, a.testType, a.pressurePa));
                return;
            case "18 05":
                gpsLeg(ltv);
                settings.put(key, ltv);
                ack(group, cmd);
                return;
            case "09 01":
                workout(ltv);
                settings.put(key, ltv);
                ack(group, cmd);
                return;
            case "11 01":
                settings.put(key, ltv);
                ack(group, cmd);
                incoming = new FileIn(ltv.get(1)[0] & 0xFF, ltv.containsKey(5) ? ltv.get(5)[0] & 0xFF : 0,
                        ltv.containsKey(3) ? new String(ltv.get(3)) : "", u32(ltv.get(4)));
                askBlock();
                return;
            case "11 09":
                settings.put(key, ltv);
                ack(group, cmd);
                for (FileIn f : batch) {
                    if (f.type == DIAL_FILE) {
                        byte[] b = f.bytes.toByteArray();
                        if (b.length > 9 && new String(b, 0, 4).equals(DIAL_MARK) && b.length >= 9 + (b[8] & 0xFF)) {
                            currentDial = u32(java.util.Arrays.copyOfRange(b, 4, 8));
                            dials.put(currentDial, new String(b, 9, b[8] & 0xFF, java.nio.charset.StandardCharsets.UTF_8));
                        } else {
                            while (dials.containsKey(nextDial)) nextDial++;
                            currentDial = nextDial++;
                            dials.put(currentDial, f.name);
                        }
                        send(0x20, 0x06, ltv(2, u32(currentDial)));
                    }
                }
                batch.clear();
                return;
            case "20 01":
                sendDials();
                return;
            case "20 02":
                currentDial = u32(ltv.get(2));
                ack(group, cmd);
                send(0x20, 0x06, ltv(2, u32(currentDial)));
                return;
            case "20 03":
                dials.remove(u32(ltv.get(2)));
                settings.put(key, ltv);
                ack(group, cmd);
                return;
            case "20 07":
                send(0x20, 0x07, ltv(2, u32(currentDial)));
                return;
            case "02 30":
                // rings for findSeconds, answered with them in the result byte, then reports the search ended (02 31)
                settings.put(key, ltv);
                radio.removeCallbacks(findEnd);
                send(0x02, 0x30, ltv(0xFF, new byte[]{0, (byte) (on(ltv.get(1)) ? findSeconds : 0)}));
                if (on(ltv.get(1))) {
                    radio.postDelayed(findEnd, findSeconds * 1000L);
                }
                return;
            default:
                settings.put(key, ltv);
                ack(group, cmd);
        }
    }

    /** The end of a search for the watch (02 31, find type 0). */
    private final Runnable findEnd = () -> send(0x02, 0x31, ltv(1, new byte[]{0}));

    private boolean running() {
        return sportStatus == 1 || sportStatus == 3;
    }

    /** Workout control: LTV 1 is the SDK SportStatus (1 start, 2 pause, 3 continue, 4 stop). */
    private void workout(Map<Integer, byte[]> ltv) {
        byte[] status = ltv.get(1);
        if (status == null || status.length == 0) {
            return;
        }
        sportStatus = status[0] & 0xFF;
        if (sportStatus == 1) {
            workoutSeconds = 0;
            workoutCm = 0;
            workoutCal = 0;
            paceCm.clear();
            paceCm.add(0L);
        }
        radio.removeCallbacks(tick);
        if (running()) {
            radio.postDelayed(tick, 1000);
        }
    }

    /** A GPS leg the phone sends during a workout (18 05): LTV 3 holds its length in cm. */
    private void gpsLeg(Map<Integer, byte[]> ltv) {
        byte[] leg = ltv.get(3);
        if (running() && leg != null && leg.length == 2) {
            workoutCm += ((leg[0] & 0xFF) << 8) | (leg[1] & 0xFF);
        }
    }

    /**
     * Each second of a running workout: its time, distance (dm), calories (kcal), heart rate, current pace (s per km
     * over the last PACE_SECONDS) and the clock, as real-time data (09 05). Calories: 1 kcal per kg of the weight it
     * was given (03 01, kg x10; 60 kg without one) and km.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            workoutSeconds++;
            byte[] weight = settings.getOrDefault("03 01", Collections.emptyMap()).get(4);
            workoutCal = (weight != null && weight.length == 2 ? ((weight[0] & 0xFF) << 8) | (weight[1] & 0xFF) : 600) * workoutCm / 1000;
            paceCm.add(workoutCm);
            if (paceCm.size() > PACE_SECONDS + 1) paceCm.removeFirst();
            long cm = workoutCm - paceCm.getFirst();
            workoutPace = cm > 0 ? (int) ((paceCm.size() - 1) * 100000L / cm) : 0;
            send(0x09, 0x05, ltv(1, u32(workoutSeconds)), ltv(2, u32(workoutCm / 10)), ltv(3, u32(workoutCal / 1000)),
                    ltv(5, new byte[]{(byte) heartRate}), ltv(7, u32(workoutPace)), ltv(8, u32(System.currentTimeMillis() / 1000)));
            radio.postDelayed(this, 1000);
        }
    };

    private static boolean on(byte[] value) {
        return value != null && value.length > 0 && value[0] == 1;
    }

    /** Asks for the next block of the file coming in (11 03: id, offset, size, block number, file size, received). */
    private void askBlock() {
        long got = incoming.bytes.size();
        send(0x11, 0x03, ltv(1, new byte[]{(byte) incoming.id}), ltv(2, u32(got)), ltv(3, u32(Math.min(BLOCK, incoming.size - got))),
                ltv(4, u16(incoming.block)), ltv(5, u32(incoming.size)), ltv(6, u32(got)));
    }

    /** A data frame of the file coming in: length (3 + bytes), file id, block number, bytes. */
    private boolean takeBlock(byte[] body) {
        int len = body[0] & 0x7F, head = 1;
        if ((body[0] & 0x80) != 0 && body.length > 1) {
            len = (len << 7) + (body[1] & 0x7F);
            head = 2;
        }
        if (body.length != head + len || len < 3 || (body[head] & 0xFF) != incoming.id) {
            return false;
        }
        if ((((body[head + 1] & 0xFF) << 8) | (body[head + 2] & 0xFF)) != incoming.block) {
            return true; // a block of an earlier start of this file: dropped
        }
        incoming.bytes.write(body, head + 3, len - 3);
        incoming.block++;
        if (incoming.bytes.size() < incoming.size) {
            askBlock();
        } else {
            FileIn done = incoming;
            incoming = null;
            files.add(done);
            batch.add(done);
            send(0x11, 0x06, ltv(1, new byte[]{(byte) done.id}), ltv(2, new byte[]{0}));
        }
        return true;
    }

    /** The dial list (20 01): count, most it holds, then each dial (FE, id, name, preinstalled 1 = no, deletable 0 = yes). */
    private void sendDials() {
        ByteArrayOutputStream list = new ByteArrayOutputStream();
        write(list, ltv(2, new byte[]{(byte) dials.size()}), ltv(3, new byte[]{(byte) maxDials}));
        for (Map.Entry<Long, String> d : dials.entrySet()) {
            write(list, ltv(0xFE, null), ltv(4, u32(d.getKey())), ltv(5, d.getValue().getBytes()), ltv(6, new byte[]{1}), ltv(8, new byte[]{0}));
        }
        send(0x20, 0x01, list.toByteArray());
    }

    /** The standard acknowledgement: LTV type FF, value 00 rr with result 0 (done). */
    private void ack(int group, int cmd) {
        send(group, cmd, ltv(0xFF, new byte[]{0, 0}));
    }

    /** Replies with the frame count (LTV countType, 2 bytes) and keeps the frames for the pulls (command pull). */
    private void pageCount(int group, int cmd, String pull, int countType, List<byte[]> frames) {
        pages.put(pull, frames);
        send(group, cmd, ltv(countType, u16(frames.size())));
    }

    private void sendPage(int group, int cmd, String key, Map<Integer, byte[]> ltv) {
        List<byte[]> frames = pages.get(key);
        byte[] idx = ltv.get(1);
        int i = idx == null || idx.length < 2 ? 0 : ((idx[0] & 0xFF) << 8) | (idx[1] & 0xFF);
        if (frames == null || i >= frames.size()) {
            send(group, cmd, ltv(0xFF, new byte[]{0, 1}));
            return;
        }
        send(group, cmd, frames.get(i));
    }

    private long[] range(Map<Integer, byte[]> ltv) {
        long a = u32(ltv.get(1) != null && ltv.get(1).length == 4 ? ltv.get(1) : ltv.get(2));
        long b = u32(ltv.get(1) != null && ltv.get(1).length == 4 ? ltv.get(2) : ltv.get(3));
        return new long[]{Math.min(a, b), Math.max(a, b)};
    }

    private static boolean in(long t, long[] r) {
        return t >= r[0] && t <= r[1];
    }

    private List<byte[]> healthFrames(long[] r) {
        List<byte[]> frames = new ArrayList<>();
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        int n = 0;
        for (Health h : health) {
            if (!in(h.time, r)) {
                continue;
            }
            // steps (bit 1), calories (bit 2), distance (bit 3), dynamic HR (bit 6); second flag byte: SpO2 (bit 0), pressure (bit 1)
            write(page, ltv(0xFE, null), ltv(2, u32(h.time)), ltv(3, new byte[]{0}), ltv(4, new byte[]{(byte) 0xCE, 0x03,
                    (byte) (h.steps >> 8), (byte) h.steps, (byte) (h.calories >> 8), (byte) h.calories, (byte) (h.distance >> 8), (byte) h.distance,
                    (byte) h.hr, (byte) h.spo2, (byte) h.pressure}));
            if (++n % PER_FRAME == 0) {
                frames.add(page.toByteArray());
                page.reset();
            }
        }
        if (page.size() > 0) {
            frames.add(page.toByteArray());
        }
        return frames;
    }

    private List<byte[]> sleepFrames(long[] r) {
        List<byte[]> frames = new ArrayList<>();
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        for (Sleep s : sleep) {
            if (in(s.start, r)) {
                write(page, ltv(0xFE, null), ltv(2, new byte[]{(byte) s.type}), ltv(3, u32(s.start)), ltv(4, u16(s.minutes)));
            }
        }
        if (page.size() > 0) {
            frames.add(page.toByteArray());
        }
        return frames;
    }

    private List<byte[]> alcoholFrames(long[] r) {
        List<byte[]> frames = new ArrayList<>();
        for (Alcohol a : alcohol) {
            if (in(a.time, r)) {
                ByteArrayOutputStream rec = new ByteArrayOutputStream();
                write(rec, u32(a.time), u32(a.alcohol10), new byte[]{(byte) a.hr, (byte) a.spo2, (byte) a.testType}, u32(a.pressurePa));
                ByteArrayOutputStream page = new ByteArrayOutputStream();
                write(page, ltv(2, new byte[]{0, 0, 0, 0, 15}), ltv(3, rec.toByteArray()));
                frames.add(page.toByteArray());
            }
        }
        return frames;
    }

    private List<byte[]> ambientFrames(long[] r) {
        ByteArrayOutputStream recs = new ByteArrayOutputStream();
        for (Ambient a : ambient) {
            if (in(a.time, r)) {
                write(recs, u32(a.time), u32(a.alcohol100));
            }
        }
        return oneFrame(recs, new byte[]{0, 0, 0, 0, 8, 3}); // 8-byte records holding time (bit 0) and alcohol (bit 1)
    }

    private List<byte[]> faultFrames(long[] r) {
        ByteArrayOutputStream recs = new ByteArrayOutputStream();
        for (Fault f : faults) {
            if (in(f.time, r)) {
                write(recs, u32(f.time), u16(f.code));
            }
        }
        return oneFrame(recs, new byte[]{0, 0, 0, 0, 6, 3}); // 6-byte records holding time (bit 0) and code (bit 1)
    }

    private static List<byte[]> oneFrame(ByteArrayOutputStream recs, byte[] layout) {
        List<byte[]> frames = new ArrayList<>();
        if (recs.size() > 0) {
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            write(page, ltv(2, layout), ltv(3, recs.toByteArray()));
            frames.add(page.toByteArray());
        }
        return frames;
    }

    /**
     * Heart-rate alarm records (05 04; type 0 high, 1 low, 2 both): its health readings in the range above the
     * high or below the low alarm it holds switched on (05 02 / 05 03: LTV 1 switch, LTV 2 bpm), one block per
     * alarm: FE, start, end, min, max, kind (0 high), threshold, then each reading (FD, time, bpm).
     */
    private void sendHrAlarms(long[] r, int type) {
        ByteArrayOutputStream blocks = new ByteArrayOutputStream();
        for (int low = 0; low < 2; low++) {
            Map<Integer, byte[]> alarm = settings.get(low == 0 ? "05 02" : "05 03");
            if ((type != 2 && type != low) || alarm == null || !on(alarm.get(1)) || alarm.get(2) == null || alarm.get(2).length == 0) {
                continue;
            }
            int limit = alarm.get(2)[0] & 0xFF;
            ByteArrayOutputStream readings = new ByteArrayOutputStream();
            long start = 0, end = 0;
            int min = 255, max = 0;
            for (Health h : health) {
                if (in(h.time, r) && h.hr > 0 && (low == 0 ? h.hr > limit : h.hr < limit)) {
                    write(readings, ltv(0xFD, null), ltv(0x12, u32(h.time)), ltv(0x13, new byte[]{(byte) h.hr}));
                    start = start == 0 ? h.time : Math.min(start, h.time);
                    end = Math.max(end, h.time);
                    min = Math.min(min, h.hr);
                    max = Math.max(max, h.hr);
                }
            }
            if (readings.size() > 0) {
                write(blocks, ltv(0xFE, null), ltv(5, u32(start)), ltv(6, u32(end)), ltv(7, new byte[]{(byte) min}),
                        ltv(8, new byte[]{(byte) max}), ltv(9, new byte[]{(byte) low}), ltv(0x11, new byte[]{(byte) limit}), readings.toByteArray());
            }
        }
        send(0x05, 0x04, blocks.toByteArray());
    }

    /** The workout record list (09 06): for each record started in the range FE, its id (index + 1) and no detail, pace or GPS pages. */
    private void sendWorkouts(long[] r) {
        ByteArrayOutputStream list = new ByteArrayOutputStream();
        for (int i = 0; i < workouts.size(); i++) {
            if (in(workouts.get(i).start, r)) {
                write(list, ltv(0xFE, null), ltv(5, u16(i + 1)), ltv(6, u16(0)), ltv(7, u16(0)), ltv(0x10, u16(0)));
            }
        }
        send(0x09, 0x06, list.toByteArray());
    }

    /**
     * A workout record's totals (09 07): id, done, start, end, calories (kcal), distance, duration, average heart rate, type
     * and average pace (s per km over its time and distance, 0 without distance).
     */
    private void sendWorkout(byte[] id) {
        int i = id == null || id.length < 2 ? 0 : ((id[0] & 0xFF) << 8) | (id[1] & 0xFF);
        if (i < 1 || i > workouts.size()) {
            send(0x09, 0x07, ltv(0xFF, new byte[]{0, 1}));
            return;
        }
        Workout w = workouts.get(i - 1);
        send(0x09, 0x07, ltv(1, u16(i)), ltv(2, new byte[]{1}), ltv(3, u32(w.start)), ltv(4, u32(w.end)), ltv(5, u32(w.calories / 1000)),
                ltv(6, u32(w.meters)), ltv(8, u32(w.end - w.start)), ltv(0x20, new byte[]{(byte) w.hr}), ltv(0x12, new byte[]{(byte) w.type}),
                ltv(0x21, u32(w.meters > 0 ? (w.end - w.start) * 1000 / w.meters : 0)));
    }

    private List<byte[]> tempFrames(long[] r) {
        ByteArrayOutputStream recs = new ByteArrayOutputStream();
        for (Temp t : temps) {
            if (in(t.time, r)) {
                write(recs, u32(t.time), u16(t.temp100), new byte[]{(byte) t.hr, (byte) t.type});
            }
        }
        List<byte[]> frames = new ArrayList<>();
        if (recs.size() > 0) {
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            write(page, ltv(2, new byte[]{0, 0, 0, 0, 8}), ltv(3, recs.toByteArray()));
            frames.add(page.toByteArray());
        }
        return frames;
    }

    /** Today's totals: latest heart rate with its time; steps, calories (kcal) and distance summed. */
    private void sendToday() {
        long dayStart = System.currentTimeMillis() / 1000 / 86400 * 86400;
        long steps = 0, time = 0, cal = 0, meters = 0;
        int hr = 0;
        for (Health h : health) {
            if (h.time >= dayStart) {
                steps += h.steps;
                cal += h.calories;
                meters += h.distance;
                if (h.time >= time) {
                    time = h.time;
                    hr = h.hr;
                }
            }
        }
        ByteArrayOutputStream t = new ByteArrayOutputStream();
        write(t, u32(time), new byte[]{(byte) hr});
        send(0x04, 0x05, ltv(2, t.toByteArray()), ltv(4, u32(steps)), ltv(5, u16((int) (cal / 1000))), ltv(6, u32(meters)));
    }

    // ---- sending ----

    private void send(int group, int cmd, byte[]... ltvs) {
        ByteArrayOutputStream items = new ByteArrayOutputStream();
        write(items, ltvs);
        send(group, cmd, items.toByteArray());
    }

    /** Frames group, cmd and LTV block as FD count 00 ... CRC and notifies it in MTU-sized packets. */
    void send(int group, int cmd, byte[] items) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        write(body, new byte[]{0, (byte) group, (byte) cmd}, length(items.length), items);
        byte[] payload = body.toByteArray();
        int total = payload.length + 4;
        int count = total <= MTU ? 1 : 1 + (total - MTU + MTU - 3) / (MTU - 2);
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        write(f, new byte[]{(byte) 0xFD, (byte) count}, payload);
        int crc = crc16(f.toByteArray(), f.size());
        write(f, new byte[]{(byte) (crc >> 8), (byte) crc});
        notifyPackets(f.toByteArray());
    }

    /** The watch's find-phone button (02 13, LTV 1): 0 asks the phone to ring, any other value stops it. */
    public void findPhone(int type) {
        send(0x02, 0x13, ltv(1, new byte[]{(byte) type}));
    }

    /** A near-electricity report (27 04): range index, state (0 abnormal near a live line, 1 none), time in ms. */
    public void nearElectricity(int rang, int state, long timeMillis) {
        send(0x27, 0x04, ltv(1, new byte[]{(byte) rang}), ltv(2, new byte[]{(byte) state}),
                ltv(3, java.nio.ByteBuffer.allocate(8).putLong(timeMillis).array()));
    }

    /** Splits a whole frame (already CRC'd) and notifies it. */
    public void notifyPackets(byte[] data) {
        int pos = 0, seq = 1;
        while (pos < data.length) {
            byte[] packet;
            if (pos == 0) {
                packet = java.util.Arrays.copyOfRange(data, 0, Math.min(MTU, data.length));
                pos = packet.length;
            } else {
                int n = Math.min(MTU - 2, data.length - pos);
                packet = new byte[n + 2];
                packet[0] = (byte) 0xFE;
                packet[1] = (byte) seq;
                System.arraycopy(data, pos, packet, 2, n);
                pos += n;
            }
            seq++;
            final byte[] p = packet;
            radio.post(() -> {
                rx.setValue(p);
                app.onCharacteristicChanged(gatt, rx, p);
            });
        }
    }

    // ---- bytes ----

    static int crc16(byte[] data, int length) {
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int b = 0; b < 8; b++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    static byte[] length(int len) {
        return len > 127 ? new byte[]{(byte) ((len >> 7) | 0x80), (byte) (len & 0x7F)} : new byte[]{(byte) len};
    }

    static byte[] ltv(int type, byte[] value) {
        int v = value == null ? 0 : value.length;
        int len = v + 2 > 127 ? v + 3 : v + 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, length(len), new byte[]{(byte) type}, value);
        return out.toByteArray();
    }

    static Map<Integer, byte[]> parseLtv(byte[] body) {
        Map<Integer, byte[]> map = new LinkedHashMap<>();
        for (Object[] item : items(body)) {
            map.put((Integer) item[0], (byte[]) item[1]);
        }
        return map;
    }

    /** The LTVs of a payload in order, each as {type, value}. */
    static List<Object[]> items(byte[] body) {
        List<Object[]> map = new ArrayList<>();
        if (body.length < 3) {
            return map;
        }
        int i = (body[2] & 0x80) != 0 ? 4 : 3;
        while (i + 1 < body.length) {
            int len = body[i] & 0x7F, head = 1;
            if ((body[i] & 0x80) != 0) {
                len = (len << 7) + (body[i + 1] & 0x7F);
                head = 2;
            }
            if (len <= head || i + len > body.length) {
                break;
            }
            map.add(new Object[]{body[i + head] & 0xFF, java.util.Arrays.copyOfRange(body, i + head + 1, i + len)});
            i += len;
        }
        return map;
    }

    static byte[] u16(int v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    static byte[] u32(long v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    static long u32(byte[] b) {
        if (b == null || b.length < 4) {
            return 0;
        }
        return ((long) (b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
    }

    private static void write(ByteArrayOutputStream out, byte[]... parts) {
        for (byte[] p : parts) {
            if (p != null) {
                out.write(p, 0, p.length);
            }
        }
    }
}
