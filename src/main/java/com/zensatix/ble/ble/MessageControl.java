/*
 * Decodes call, message and music frames arriving from the device and passes the results to every
 * registered MessageControlCallback. It also builds the matching outgoing requests as
 * tag-length-value (LTV) payloads, using command byte 0x15 for calls, 0x17 for messages and 0x14
 * for music. Each outgoing method appends LTVs with ToolUtils.addBytes and hands the list to
 * sendLTV with a sub-command. On the incoming side value[1] picks the sub-command, and an
 * acknowledgement is exactly 9 bytes long, with 0xff at value[4] and the state byte at value[6].
 */
package com.zensatix.ble.ble;

import android.text.TextUtils;

import com.zensatix.ble.entity.MusicInfo;
import com.zensatix.ble.entity.NotificationInfo;
import com.zensatix.ble.interfaces.MessageControlCallback;
import com.zensatix.ble.utils.ToolUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class MessageControl extends BaseControlManager{
    private static final String TAG = "MessageControl";
    private static MessageControl instance;
    /**
     * A CopyOnWriteArraySet ignores duplicate registrations, and each dispatch loop walks a
     * snapshot, so a callback may unregister itself while being notified.
     */
    private Set<MessageControlCallback> set = new CopyOnWriteArraySet<>();

    private MessageControl(){

    }

    /**
     * The instance is created on the first call and the same object is returned after that.
     */
    public static MessageControl getInstance(){
        if(instance == null){
            instance = new MessageControl();
        }

        return instance;
    }

    /**
     * Frames shorter than 2 bytes are dropped because value[1] holds the sub-command; unknown
     * sub-commands are ignored.
     */
    public void parseCallData(byte[] value, String receiveData) {
        if(value == null || value.length < 2) return;
        if(value[1] == 0x01){
            if(value.length == 9){
                // Masking turns the signed byte into 0..255, so the byte 0xFF (which is -1 as a
                // Java byte) matches 255.
                if((value[4] & 0xff) == 0xff){
                    // The raw signed byte is passed on, so a state of 0x80 or above reaches the
                    // callback as a negative number.
                    byte mState = value[6];
                    for(MessageControlCallback callback:set){
                        callback.onSetCallResult(mState);
                    }
                }
            }
        }else if(value[1] == 0x02){
            // Sub-command 0x02 has no fixed length: the state comes from value[5] as 0..255 when
            // at least 6 bytes arrived, and the 0x15/0x02 response further down is sent even when
            // the frame is too short for a state.
            if(value.length >= 6){
                int mState = (value[5] & 0xff);
                for(MessageControlCallback callback:set){
                    callback.onDevicePhoneStatus(mState);
                }
            }
            //发送一个空包再过来
            BleConnectControl.getInstance().setResponseData(0x15,0x02,0x00);
        }else if(value[1] == 0x03){
            if(value.length == 9){
                if((value[4] & 0xff) == 0xff){
                    byte mState = value[6];
                    for(MessageControlCallback callback:set){
                        callback.onSyncPhoneStatus(mState);
                    }
                }
            }
        }
    }

    /**
     * Uses the same 9-byte acknowledgement layout for sub-commands 0x01, 0x03 and 0x04, each with
     * its own callback; any other sub-command is ignored.
     */
    public void parseMsgData(byte[] value, String receiveData) {
        if(value == null || value.length < 2) return;
        if(value[1] == 0x01){//Setup msg remind switch
            if(value.length == 9){
                if((value[4] & 0xff) == 0xff){
                    byte mState = value[6];
                    for(MessageControlCallback callback:set){
                        callback.onMessageRemindSetupResult(mState);
                    }
                }
            }
        }else if(value[1] == 0x03){//read msg receive
            if(value.length == 9){
                if((value[4] & 0xff) == 0xff){
                    byte mState = value[6];
                    for(MessageControlCallback callback:set){
                        callback.onMessageReadResult(mState);
                    }
                }
            }
        }else if(value[1] == 0x04){//set msg board
            if(value.length == 9){
                if((value[4] & 0xff) == 0xff){
                    byte mState = value[6];
                    for(MessageControlCallback callback:set){
                        callback.onMessageSwitchResult(mState);
                    }
                }
            }
        }

    }

    /**
     * Music acknowledgements give their state as an unsigned int 0..255. Sub-command 0x02 only
     * notifies the callbacks and needs no payload, and 0x04 sends no callback at all, only the
     * response 0x14/0x04/0x00 back to the device.
     */
    public void parseMusicData(byte[] value, String receiveData) {
        if(value == null || value.length < 2) return;
        if(value[1] == 0x01){
            /*Setup music remind switch*/
            if(value.length == 9){
                if((value[4] & 0xff) == 0xff){
                    int mState = (value[6] & 0xff);
                    for(MessageControlCallback callback:set){
                        callback.onSetMusicSwitchResult(mState);
                    }
                }
            }
        }else if(value[1] == 0x02){
            /*Request music info*/
            for(MessageControlCallback callback:set){
                callback.onRequestMusicInfo();
            }
        }else if(value[1] == 0x03){
            /*Set music info*/
            if(value.length == 9){
                if((value[4] & 0xff) == 0xff){
                    int mState = (value[6] & 0xff);
                    for(MessageControlCallback callback:set){
                        callback.onSetMusicInfoResult(mState);
                    }
                }
            }
        }else if(value[1] == 0x04){
            /*No controlling music*/
            BleConnectControl.getInstance().setResponseData(0x14,0x04,0x00);
        }else if(value[1] == 0x05){
            /*set music status*/
            if(value.length == 9){
                if((value[4] & 0xff) == 0xff){
                    int mState = (value[6] & 0xff);
                    for(MessageControlCallback callback:set){
                        callback.onSetMusicStatusResult(mState);
                    }
                }
            }
        }else if(value[1] == 0x06){
            /*set volume*/
            if(value.length == 9){
                if((value[4] & 0xff) == 0xff){
                    int mState = (value[6] & 0xff);
                    for(MessageControlCallback callback:set){
                        callback.onSetVolumeResult(mState);
                    }
                }
            }
        }
    }
    /**
     * Always sends tag 0x01 with no value as the ringing marker, then adds the number (tag 0x02)
     * and the display name (tag 0x03) as UTF-8, each only when not empty. With both empty, only
     * the marker goes out.
     */
    public void setCallNotify(String number,String info){
        // ToolUtils.addBytes returns the list to use next, so every call assigns its result back
        // to dataSet.
        ArrayList<Byte> dataSet = new ArrayList<>();
        /*call status is ringing*/
        dataSet = ToolUtils.addBytes(dataSet,getLTVData((byte) 0x01, null));
        /*phone number*/
        if(number != null && !TextUtils.isEmpty(number)){
            dataSet = ToolUtils.addBytes(dataSet,getLTVData((byte) 0x02, number.getBytes(StandardCharsets.UTF_8)));
        }
        /*display name*/
        if(info != null && !TextUtils.isEmpty(info)){
            dataSet = ToolUtils.addBytes(dataSet,getLTVData((byte) 0x03, info.getBytes(StandardCharsets.UTF_8)));
        }
        sendLTV((byte) 0x15, (byte) 0x01, dataSet);
    }
    public void registerControlCallback(MessageControlCallback callback) {
        set.add(callback);
    }
    public void unregisterControlCallback(MessageControlCallback callback) {
        set.remove(callback);
    }
    /*Sync phone status*/
    public void syncPhoneStatus(int status){
        // Only the low 8 bits of status are sent, so 256 goes out as 0.
        ArrayList<Byte> dataSet = new ArrayList<>();
        /*phone status*/
        dataSet = ToolUtils.addBytes(dataSet,getLTVData((byte) 0x01, new byte[]{(byte)status}));
        sendLTV((byte) 0x15, (byte) 0x03, dataSet);
    }
    /*set message remind*/
    public void setRemind(int id, NotificationInfo info){
        // A null info, or one with neither title nor content, sends nothing. Otherwise the payload
        // holds the id, the app type's low byte and a fixed type value 0x01, followed by one
        // nested group for each text field that is not null.
        if(info != null){
            if(info.getTitle() == null && info.getContent() == null) return;
            ArrayList<Byte> dataSet = new ArrayList<>();
            /*msg id*/
            dataSet = ToolUtils.addBytes(dataSet,getLTVData((byte)0x01,ToolUtils.intToByte(id)));
            /*msg custom type*/
            dataSet = ToolUtils.addBytes(dataSet,getLTVData((byte)0x02,new byte[]{(byte)info.getAppType()}));
            /*msg type 全部是国内通知*/
            dataSet =
                    ToolUtils.addBytes(dataSet,getLTVData((byte)0x03,new byte[]{(byte)0x01}));
            /*app name*/
            if(info.getAppName() != null){
                // Each group holds three inner LTVs: tag 0x04 gives the field kind (0x04 app name,
                // 0x03 title, 0x01 content, 0x02 person name, 0x06 telephone), tag 0x05 is always
                // 0x02, and tag 0x06 holds the text.
                ArrayList<Byte> dataTmp = new ArrayList<>();
                dataTmp = ToolUtils.addBytes(dataTmp,getLTVData((byte)0x04,new byte[]{(byte)0x04}));
                dataTmp = ToolUtils.addBytes(dataTmp,getLTVData((byte)0x05,new byte[]{(byte)0x02}));
                // Unlike setCallNotify and setMusicInfo, these texts use getBytes() without a
                // charset, so the platform default applies (UTF-8 on Android).
                dataTmp = ToolUtils.addBytes(dataTmp,getLTVData((byte)0x06,info.getAppName().getBytes()));
                // The group is sent as an LTV with tag (byte)-0x02, i.e. 0xFE, whose single value
                // byte is the group's byte count, followed by the group bytes themselves. The
                // count is cast to a byte, so it fits only when the group stays within 255 bytes.
                dataSet =
                        ToolUtils.addBytes(dataSet,
                                getLTVData((byte)-0x02,
                                        new byte[]{(byte)dataTmp.size()}));
                // listTobyte turns the finished group into an array so its bytes follow the 0xFE
                // header directly.
                dataSet =
                        ToolUtils.addBytes(dataSet,
                                listTobyte(dataTmp));
            }
            /*title*/
            if(info.getTitle() != null){
                ArrayList<Byte> dataTmp = new ArrayList<>();
                dataTmp = ToolUtils.addBytes(dataTmp,getLTVData((byte)0x04,new byte[]{(byte)0x03}));
                dataTmp = ToolUtils.addBytes(dataTmp,getLTVData((byte)0x05,new byte[]{(byte)0x02}));
                // The title is not shortened here, so a long title makes a larger group than the
                // content block does.
                dataTmp = ToolUtils.addBytes(dataTmp,getLTVData((byte)0x06,info.getTitle().getBytes()));
                dataSet =
                        ToolUtils.addBytes(dataSet,
                                getLTVData((byte)-0x02,
                                        new byte[]{(byte)dataTmp.size()}));
                dataSet =
                        ToolUtils.addBytes(dataSet,
                                listTobyte(dataTmp));
            }
            /*content*/
            if(info.getContent() != null){
                ArrayList<Byte> dataTmp = new ArrayList<>();
                dataTmp = ToolUtils.addBytes(dataTmp,getLTVData((byte)0x04,new byte[]{(byte)0x01}));
                dataTmp = ToolUtils.addBytes(dataTmp,getLTVData((byte)0x05,new byte[]{(byte)0x02}));
                /*如果内容太长*/
                // 80 characters of up to 3 UTF-8 bytes each, plus "...", keep the block within its one-byte length
                if(info.getContent().length()>0x50){
                    dataTmp = ToolUtils.addBytes(dataTmp,getLTVData((byte)0x06,(info.getContent().substring(0,80)+"...").getBytes()));
                }else{
                    dataTmp = ToolUtils.addBytes(dataTmp,getLTVData((byte)0x06,info.getContent().getBytes()));
                }
                // The size must be read only after tag 0x06 has been added, or the 0xFE header
                // would understate the group.
                dataSet =
                        ToolUtils.addBytes(dataSet,
                                getLTVData((byte)-0x02,
                                        new byte[]{(byte)dataTmp.size()}));
                dataSet =
                        ToolUtils.addBytes(dataSet,
                                listTobyte(dataTmp));
            }
            /*person name*/
            if(info.getPersonName() != null){
                ArrayList<Byte> dataTmp = new ArrayList<>();
                dataTmp = ToolUtils.addBytes(dataTmp,getLTVData((byte)0x04,new byte[]{(byte)0x02}));
                dataTmp = ToolUtils.addBytes(dataTmp,getLTVData((byte)0x05,new byte[]{(byte)0x02}));
                dataTmp = ToolUtils.addBytes(dataTmp,getLTVData((byte)0x06,info.getPersonName().getBytes()));
                dataSet =
                        ToolUtils.addBytes(dataSet,
                                getLTVData((byte)-0x02,
                                        new byte[]{(byte)dataTmp.size()}));
                dataSet =
                        ToolUtils.addBytes(dataSet,
                                listTobyte(dataTmp));
            }
            /*person telephone*/
            if(info.getTelephone() != null){
                ArrayList<Byte> dataTmp = new ArrayList<>();
                dataTmp = ToolUtils.addBytes(dataTmp,getLTVData((byte)0x04,new byte[]{(byte)0x06}));
                dataTmp = ToolUtils.addBytes(dataTmp,getLTVData((byte)0x05,new byte[]{(byte)0x02}));
                // The telephone text goes into the group as is, the same way as the other fields.
                dataTmp = ToolUtils.addBytes(dataTmp,getLTVData((byte)0x06,info.getTelephone().getBytes()));
                dataSet =
                        ToolUtils.addBytes(dataSet,
                                getLTVData((byte)-0x02,
                                        new byte[]{(byte)dataTmp.size()}));
                dataSet =
                        ToolUtils.addBytes(dataSet,
                                listTobyte(dataTmp));
            }
            // Empty fields were skipped above, so the device receives only the groups that have
            // text.
            sendLTV((byte) 0x17, (byte) 0x01, dataSet);
        }
    }
    /*Set message status*/
    public void setMessageStatus(int id,int status){
        // Unlike setRemind, the id is narrowed to a short here, so 70000 is sent as 4464. The
        // status keeps only its low byte.
        ArrayList<Byte> dataSet = new ArrayList<>();
        /*msg id*/
        dataSet = ToolUtils.addBytes(dataSet,getLTVData((byte)0x01,ToolUtils.shortToByteArray((short) id)));
        /*msg read status*/
        dataSet = ToolUtils.addBytes(dataSet,getLTVData((byte)0x02,new byte[]{(byte)status}));
        sendLTV((byte) 0x17, (byte) 0x03, dataSet);
    }
    /*Set message board status*/
    public void setMessageSwitch(boolean isOn){
        // The switch is encoded as one byte: 1 for on, 0 for off.
        ArrayList<Byte> dataSet = new ArrayList<>();
        /*status*/
        dataSet = ToolUtils.addBytes(dataSet,getLTVData((byte)0x01,new byte[]{(byte) (isOn ? 1 : 0)}));
        sendLTV((byte) 0x17, (byte) 0x04, dataSet);
    }
    /*Set music remind button switch*/
    public void setMusicSwitch(boolean isOn){
        // The on/off byte follows the same 1/0 layout as setMessageSwitch, but under music command
        // 0x14, sub-command 0x01.
        ArrayList<Byte> dataSet = new ArrayList<>();
        /*status*/
        dataSet = ToolUtils.addBytes(dataSet,getLTVData((byte)0x01,new byte[]{(byte) (isOn ? 1 : 0)}));
        sendLTV((byte) 0x14, (byte) 0x01, dataSet);
    }
    /*No background music*/
    public void setNoControlMusic(){
        // Sends tag 0x02 with no value under sub-command 0x02.
        ArrayList<Byte> dataSet = new ArrayList<>();
        dataSet = ToolUtils.addBytes(dataSet,getLTVData((byte)0x02,null));
        sendLTV((byte) 0x14, (byte) 0x02, dataSet);
    }
    /*Set music status*/
    public void syncMusicControl(int control){
        // control is cut to its low byte, so only values 0..255 arrive unchanged.
        ArrayList<Byte> dataSet = new ArrayList<>();
        /*status*/
        dataSet = ToolUtils.addBytes(dataSet,getLTVData((byte)0x01,new byte[]{(byte)control}));
        sendLTV((byte) 0x14, (byte) 0x05, dataSet);
    }
    /*Sync music volume*/
    public void syncMusicVolume(int volume,int max){
        // Both values go out as single bytes. For example, volume 7 of 15 becomes tag 0x01 = 7 and
        // tag 0x02 = 15, and values above 255 wrap.
        ArrayList<Byte> dataSet = new ArrayList<>();
        /*current volume*/
        dataSet = ToolUtils.addBytes(dataSet,getLTVData((byte)0x01,new byte[]{(byte)volume}));
        /*max volume*/
        dataSet = ToolUtils.addBytes(dataSet,getLTVData((byte)0x02,new byte[]{(byte)max}));
        sendLTV((byte) 0x14, (byte) 0x06, dataSet);
    }
    /*Sync Music info*/
    public void setMusicInfo(MusicInfo info){
        // A null info sends nothing. The artist goes in tag 0x01 and getName() in tag 0x02, each
        // only when not empty, while tag 0x03 with the status byte is always added.
        if(info != null){
            ArrayList<Byte> dataSet = new ArrayList<>();
            /*music artist*/
            String name = info.getArtist();
            if(name != null && !TextUtils.isEmpty(name)){
                dataSet = ToolUtils.addBytes(dataSet,
                        getLTVData((byte)0x01, name.getBytes(StandardCharsets.UTF_8)));
            }
            /*music title*/
            String title = info.getName();
            if(title != null && !TextUtils.isEmpty(title)){
                dataSet = ToolUtils.addBytes(dataSet,
                        getLTVData((byte)0x02, title.getBytes(StandardCharsets.UTF_8)));
            }
            /*music status*/
            dataSet = ToolUtils.addBytes(dataSet,getLTVData((byte)0x03,new byte[]{(byte)info.getStatus()}));
            // Sub-command 0x03 here pairs with the 0x03 acknowledgement that parseMusicData
            // reports through onSetMusicInfoResult.
            sendLTV((byte) 0x14, (byte) 0x03, dataSet);
        }
    }
}
