package com.zensatix.ble.interfaces;

import com.zensatix.ble.entity.FaultInfo;
import com.zensatix.ble.entity.LanguageInfo;
import com.zensatix.ble.entity.WatchInfo;

import java.util.List;

/**
 * Dial file, log, fault and language events. It does not extend BaseControlCallback, and every
 * method is empty by default. onSendFileError and onCancelFileUpgrade share one status table in
 * which 10 means the upgrade reported completion, so a handler should not treat every status as a
 * failure. onSyncFileLog passes offset and size as int, while onFileSendProgress uses long.
 */
public abstract class ResourcesControlCallback {

    /**
     * 手表通知手机要进行图片同步
     */
    public void onReportWatchInfo(long fileSize) {

    }

    /**
     * 手表告诉手机可以进行图片同步状态
     */
    public void onSyncSuccessResult(int status) {

    }

    /**
     * 手机取消图片同步状态
     */
    public void onCancelSyncSuccessResult(int status) {

    }

    /**
     * 同步升级进度
     *
     * @param progress 进度
     */
    public void onFileSendProgress(int type, long progress, long total) {

    }
    /**
     * 同步升级错误码
     *
     * @param status 错误码 1:手表已拒绝 2：发送开始命令fail 3：发送中止命令fail 4:发送数据fail 5：读取crc fail 6: crc失败 7：发送crc fail 8: 协议exception 9: message fail 10: 升级返回完成
     */
    public void onSendFileError(int type, int status) {

    }

    /**
     * 取消文件升级回调
     *
     * @param status 错误码 1:手表已拒绝 2：发送开始命令fail 3：发送中止命令fail 4:发送数据fail 5：读取crc fail 6: crc失败 7：发送crc fail 8: 协议exception 9: message fail 10: 升级返回完成
     */
    public void onCancelFileUpgrade(int type, int status) {
    }

    /**
     * 发送文件响应结果
     *
     * @param type   类型
     * @param result 0：响应成功 1：响应失败
     */
    public void onFileSendResult(int type, int result) {

    }

    /**
     * 删除表盘文件
     *
     * @param status
     */
    public void onDeleteWatchInfo(int status) {

    }

    /**
     * 设置当前和大类表盘数据
     *
     * @param status
     */
    public void onSetWatchInfo(int status) {

    }


    /**
     * 排序表盘数据
     *
     * @param status
     */
    public void onSortWatchInfo(int status) {
    }


    /**
     * 获取表盘文件列表
     *
     * @param total
     * @param currentIndex
     * @param dials
     */
    public void onWatchInfo(int total, int currentIndex, List<WatchInfo> dials) {
    }

    /**
     * 发送文件失败
     *
     * @param code
     */
    public void onErrorCode(int type, int code) {
    }


    /**
     * 同步日志文件返回
     * @param type
     * @param progress
     * @param offset
     * @param fileSize
     */
    public void onSyncFileLog(int type, int progress, int offset, int fileSize) {
    }

    /**
     * 同步日志数据
     * @param content
     */
    public void onLogData(byte[] content,String fileName) {

    }

    /**
     * 同日志失败
     * @param type
     */
    public void onReportLogError(int type) {

    }

    /**
     * 同故障数据
     * @param faultInfos
     */
    public void onFaultData(List<FaultInfo> faultInfos) {

    }

    /**
     * 无故障数据回调
     */
    public void onNoFaultData() {

    }

    /**
     * 故障同步状态
     *
     */
    public void onFaultCallback(boolean success, int maxDay, int day) {
    }

    /**
     * 语言列表
     *
     */
    public void onLanguageListInfo(List<LanguageInfo> languageInfos) {
    }

    /**
     * 语言切换回复
     *
     */
    public void onChangeLanguageResult(int status) {
    }

    /**
     * 检查固件升级类型
     *
     */
    public void onCheckResult(String type) {
    }
}
