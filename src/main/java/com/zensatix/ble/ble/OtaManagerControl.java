/*
 * Runs a firmware transfer to the device under command 0x12. sendOTAFileInfo sends the handshake
 * and stores the file path that later chunk reads use, so it must come before any chunk request.
 * parseOtaData answers each device frame: 0x01 brings transfer settings, 0x06 says whether the
 * device is ready, 0x03 asks for a chunk of the file and reports progress, 0x05 marks completion,
 * and 0x07 carries an error. Frames with a body are parsed as nested length-prefixed children, and
 * otaProgress is remembered between frames so that progress callbacks fire only when the
 * percentage changes.
 */
package com.zensatix.ble.ble;

import android.text.TextUtils;
import android.util.Log;

import com.zensatix.ble.interfaces.OtaManagerControlCallback;
import com.zensatix.ble.utils.ConvertUtils;
import com.zensatix.ble.utils.SdkUtils;
import com.zensatix.ble.utils.ToolUtils;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class OtaManagerControl extends BaseControlManager{
    private static final String TAG = "ResourceManagerControl";
    private static OtaManagerControl instance;
    /**
     * Callbacks are kept in a CopyOnWriteArraySet, so duplicate registrations are ignored and
     * dispatch runs over a snapshot.
     */
    private Set<OtaManagerControlCallback> set = new CopyOnWriteArraySet<>();
    /**
     * Set by sendOTAFileInfo and read by startOta for every chunk the device requests.
     */
    private String mFilePath;
    /**
     * Holds the last percentage reported, so repeated chunk frames with the same percentage stay
     * silent; it is reset to 0 after each 0x01 handshake reply.
     */
    private int otaProgress = 0;
    private OtaManagerControl(){

    }
    public static OtaManagerControl getInstance(){
        if(instance == null){
            instance = new OtaManagerControl();
        }
        return instance;
    }
    public void parseOtaData(byte[] value, String receiveData) {
        if(value != null && value.length > 1){
            if(value[1] == 0x01){
                int totalLength = getTotalLength(value);
                // The children start after the total length, which takes one byte, or two once it
                // reaches 0x80, so they begin at index 3 or 4.
                int position = totalLength >= 0x80 ? 4 : 3;
                int notice = 0;
                int MTU = 0;
                // Each child's length counts its own length bytes too: a childLength of 3 means
                // one length byte, the tag and one value byte, so the loop moves position by
                // childLength and subtracts it from what remains.
                while(totalLength>0 && position + 1 < value.length){
                    int childLength = getLength(value[position],value[position + 1]);
                    int childPosition = childLength >= 0x80 ? 2 : 1;
                    // Parsing stops at the first child that would run past the frame or has no
                    // room for its tag, so a malformed frame ends the loop instead of throwing.
                    if(!isChildInBounds(value,position,childLength,childPosition)){
                        break;
                    }
                    byte[] data = new byte[childLength];
                    System.arraycopy(value,position,data,0,childLength);
                    int tag = data[childPosition] & 0xff;
                    if(tag == 0x04){
                        if(childLength == 3){
                            notice = data[childPosition + 1] & 0xff;
                        }
                    }else if(tag == 0x05){
                        if(childLength == 3){
                            byte supportPartial = data[childPosition + 1];
                        }
                    }else if(tag == 0x06){
                        if(childLength == 4){
                            /*min segment size, not used*/
                            ToolUtils.byteToInt(data[childPosition + 1],data[childPosition + 2]);
                        }
                    }else if(tag == 0x07){
                        if(childLength == 4){
                            MTU = ToolUtils.byteToInt(data[childPosition + 1],data[childPosition + 2]);
                        }
                    }
                    totalLength -= childLength;
                    position += childLength;
                }
                // A notice value of 1 reports error 1 and stops there, so neither the MTU nor a
                // status is sent.
                if(notice == 1){
                    for(OtaManagerControlCallback callback:set){
                        callback.onOtaError(1);
                    }
                    return;
                }
                otaProgress = 0;
                // When the device gave an MTU it is sent back first and followed by status 0;
                // without one only status 1 is sent.
                if(MTU != 0){
                    sendOTAMtu(true,MTU);
                    //准备开始ota
                    sendOTAStatus(0);
                }else{
                    //准备开始ota
                    sendOTAStatus(1);
                }

            }else if(value[1] == 0x03){
                int totalLength = getTotalLength(value);
                int position = totalLength >= 0x80 ? 4 : 3;
                // Tags 0x01, 0x03 and 0x04 each need a 4-byte value (childLength 6) and tag 0x02 a
                // 2-byte value (childLength 4); children of any other size leave the value at 0.
                long documentId = 0;
                int offset = 0;
                long totalSize = 0;
                long uploadSize = 0;
                while(totalLength>0 && position + 1 < value.length){
                    int childLength = getLength(value[position],value[position + 1]);
                    int childPosition = childLength >= 0x80 ? 2 : 1;
                    if(!isChildInBounds(value,position,childLength,childPosition)){
                        break;
                    }
                    byte[] data = new byte[childLength];
                    System.arraycopy(value,position,data,0,childLength);
                    int tag = data[childPosition] & 0xff;
                    if(tag == 0x01){
                        if(childLength == 6){
                            documentId = ToolUtils.byteToLong(data[childPosition + 1],data[childPosition + 2],data[childPosition + 3],data[childPosition + 4]);
                        }
                    }else if(tag == 0x02){
                        if(childLength == 4){
                            offset = ToolUtils.byteToInt(data[childPosition + 1],data[childPosition + 2]);
                        }
                    }else if(tag == 0x03){
                        if(childLength == 6){
                            totalSize = ToolUtils.byteToLong(data[childPosition + 1],data[childPosition + 2],data[childPosition + 3],data[childPosition + 4]);
                        }
                    }else if(tag == 0x04){
                        if(childLength == 6){
                            uploadSize = ToolUtils.byteToLong(data[childPosition + 1],data[childPosition + 2],data[childPosition + 3],data[childPosition + 4]);
                        }
                    }
                    totalLength -= childLength;
                    position += childLength;
                }
                Log.i(TAG,"" + documentId  +"  ----  "+ offset+"  ----  "+ totalSize+"  ----  "+ uploadSize);
                // startOta takes a file position and a byte count, so the tag 0x01 value is where
                // reading starts and the tag 0x02 value is how many bytes are sent. The chunk is
                // sent before progress is worked out.
                startOta(documentId, offset);
                if (totalSize != 0) {
                    // For example, 512 of 2048 bytes gives 25; a totalSize of 0 skips the division
                    // entirely.
                    int progress = (int)(uploadSize * 100 / totalSize);
                    if(progress != otaProgress){
                        for(OtaManagerControlCallback callback:set){
                            callback.onOtaProgress(progress);
                        }
                        otaProgress = progress;
                    }
                }
            }else if(value[1] == 0x05){
                for(OtaManagerControlCallback callback:set){
                    callback.onOtaProgress(100);
                }
            }else if(value[1] == 0x06){
                //准备开始ota
                int totalLength = getTotalLength(value);
                int position = totalLength >= 0x80 ? 4 : 3;
                int code = -1;
                int ready = -1;
                while(totalLength>0 && position + 1 < value.length){
                    int childLength = getLength(value[position],value[position + 1]);
                    int childPosition = childLength >= 0x80 ? 2 : 1;
                    if(!isChildInBounds(value,position,childLength,childPosition)){
                        break;
                    }
                    byte[] data = new byte[childLength];
                    System.arraycopy(value,position,data,0,childLength);
                    int tag = data[childPosition] & 0xff;
                    if(tag == 0x01){
                        if(childLength == 3){
                            code = data[childPosition + 1] & 0xff;
                        }
                    }else if(tag == 0x02){
                        if(childLength == 3){
                            ready = data[childPosition + 1] & 0xff;
                        }
                    }
                    totalLength -= childLength;
                    position += childLength;
                }
                // A reply without tag 0x01 reports error 2 and a code of 1 reports error 3. The
                // ready check below runs either way, so ready 0 still starts the transfer.
                if(code == -1){
                    for(OtaManagerControlCallback callback:set){
                        callback.onOtaError(2);
                    }
                }else{
                    if(code == 0x01){
                        for(OtaManagerControlCallback callback:set){
                            callback.onOtaError(3);
                        }
                    }
                }
                if(ready == 0x00){
                    startOTa();
                }
            }else if(value[1] == 0x07){
                // Uses the 9-byte acknowledgement layout, and the unsigned byte at value[6] is
                // passed on as the error code.
                if(value.length == 9){
                    if((value[4] & 0xff) == 0xff){
                        int errorCode = (value[6] & 0xff);
                        for(OtaManagerControlCallback callback:set){
                            callback.onReportOtaError(errorCode);
                        }
                    }
                }
            }
        }
    }
    /*发送ota握手*/
    public void sendOTAFileInfo(String name,long length,int hardVersion,int mtu,String filePath){
        // The path is stored before anything is sent, so the chunk requests that follow read from
        // this file.
        mFilePath = filePath;
        ArrayList<Byte> dataSet = new ArrayList<>();
        /*version name*/
        if(name != null && !TextUtils.isEmpty(name)){
            dataSet = ToolUtils.addBytes(dataSet, getLTVData((byte)0x01, name.getBytes(StandardCharsets.UTF_8)));
        }
        /*File Length*/
        dataSet = ToolUtils.addBytes(dataSet, getLTVData((byte)0x02, SdkUtils.intToByteArray1((int)length)));
        /*Device Type*/
        dataSet = ToolUtils.addBytes(dataSet, getLTVData((byte)0x03, new byte[]{(byte)hardVersion}));
        /*OTA MTU*/
        dataSet = ToolUtils.addBytes(dataSet, getLTVData((byte)0x08, new byte[]{(byte)mtu}));
        sendOTALTV((byte) 0x12, (byte) 0x01, dataSet);
    }
    /*告诉硬件ota是，可以正常使用*/
    public void sendOTAStatus(int value){
        ArrayList<Byte> dataSet = new ArrayList<>();
        dataSet = ToolUtils.addBytes(dataSet, getLTVData((byte)0x01, new byte[]{(byte)value}));
        // Only the low byte of value is sent; parseOtaData uses 0 after sending an MTU and 1 when
        // there is none.
        sendOTALTV((byte) 0x12, (byte) 0x02, dataSet);
    }
    /*结束ota*/
    public void sendRemoveOta(){
        ArrayList<Byte> dataSet = new ArrayList<>();
        // Sub-command 0x08 carries a single tag 0x01 with no value.
        dataSet = ToolUtils.addBytes(dataSet, getLTVData((byte)0x01, null));
        sendOTALTV((byte) 0x12, (byte) 0x08, dataSet);
    }
    private int getTotalLength(byte[] value){
        // Frames of 3 bytes or fewer give 0, so the parsing loops do not run at all.
        return value.length > 3 ? getLength(value[2],value[3]) : 0;
    }
    private static boolean isChildInBounds(byte[] value,int position,int childLength,int childPosition){
        return childLength > childPosition && position + childLength <= value.length;
    }
    private void startOta(long offset,int size){
        // Negative values return before the file is opened, and an empty file also sends nothing.
        if(offset < 0 || size < 0){
            return;
        }
        try(FileInputStream in = new FileInputStream(mFilePath)){
            if(in.available() == 0){
                return;
            }
            in.skip(offset);
            byte[] data =  new byte[size];
            in.read(data);

            /*4-byte big-endian offset followed by the chunk*/
            byte[] tmp = new byte[size + 4];
            // Example: position 0x00012345 gives the header bytes 00 01 23 45 before the chunk.
            tmp[0] = (byte) ((offset >> 24) & 0xFF);
            tmp[1] = (byte) ((offset >> 16)& 0xFF);
            tmp[2] = (byte) ((offset >> 8)&0xFF);
            tmp[3] = (byte) (offset & 0xFF);
            System.arraycopy(data,0,tmp,4,size);
            sendOTAData(tmp);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public void sendOTAData(byte[] value){
        if(value != null && value.length>0){
            // The payload is prefixed with its encoded length and sent as one frame; null or empty
            // input sends an empty frame.
            byte[] length = getLength(value.length);
            sendOTAFrameData(ConvertUtils.byte3ArraySet(new byte[]{},length,value));
        }else{
            sendOTAFrameData(new byte[]{});
        }
    }
    /*通知硬件开始ota*/
    public void startOTa(){
        ArrayList<Byte> dataSet = new ArrayList<>();
        // Called from parseOtaData when the device reports ready 0; it sends tag 0x03 = 1 under
        // sub-command 0x06.
        dataSet = ToolUtils.addBytes(dataSet, getLTVData((byte)0x03, new byte[]{(byte)0x01}));
        sendOTALTV((byte) 0x12, (byte) 0x06, dataSet);
    }
    public void registerControlCallback(OtaManagerControlCallback callback) {
        set.add(callback);
    }
    public void unregisterControlCallback(OtaManagerControlCallback callback) {
        set.remove(callback);
    }
}
