/*
 * Decodes one binary frame from a measuring device, writes what it reports into the caller's
 * UserData, and returns a four-character hex reply code. The frame is checked in a fixed order
 * before any dispatch: the header bytes AA 55, a length byte at index 3, and a checksum byte at
 * index length+3. Only then does the command byte at index 2 choose a branch. Each branch reads
 * its payload from index 5 onward and writes status text, device versions, a serial number or a
 * measurement record onto userData, calling getStatus() and getDevice() without null checks. The
 * reply echoes the command and the error byte at index 4, with "FFFF" for rejected or malformed
 * frames and an empty string for unknown commands.
 */
package com.common.data.command;

import com.common.data.AccessToken;
import com.common.data.UserData;
import com.common.data.device.FrameDecoder;
import com.common.data.record.battery.BatteryRecord;
import com.common.data.bodycomp.TemperatureData;
import com.common.data.record.blood.BloodGlucoseRecord;
import com.common.data.record.blood.PulseRecord;
import com.common.data.record.blood.Spo2Record;
import com.common.data.unit.DensityUnits;
import com.common.data.unit.PercentageUnits;
import com.common.data.unit.PressureUnits;
import com.common.data.unit.RateUnits;
import com.common.data.unit.TempretureUnits;
import com.common.util.ByteConverter;
import com.common.util.ChecksumUtil;

/**
 * Holds no fields: every working value is a local of decode, so the only state it changes is the
 * UserData passed in.
 */
public class DeviceFrameDecoder implements FrameDecoder {
    /**
     * Returns command and error as two uppercase hex pairs, so command 0x53 with error byte 1
     * gives "5301". A branch that finds its payload too short, or a status byte outside the known
     * values, sets both to 0xFF. The caller then sees "FFFF", the same code as a frame rejected
     * before dispatch.
     */
    @Override
    public String decode(UserData userData,byte[] frame) {
        // "FFFF" is returned for every frame rejected before the switch, and it is also what
        // command and error format to when a branch forces both to 0xFF.
        String result = "FFFF";
        // Five bytes is the smallest frame holding the header, command, length and error byte,
        // which are read below without further bounds checks.
        if (frame == null || frame.length < 5) {
            return result;
        }
        // token0 and token1
        Integer token0 = frame[0]&0xFF;
        Integer token1 = frame[1]&0xFF;
        // command
        int command = frame[2]&0xFF;
        // The checksum sits at index datalength+3, so datalength 4 puts it at index 7 and leaves
        // indices 5-6 for payload.
        int datalength = frame[3]&0xFF;
        // This byte is echoed in the reply. Most branches parse their payload only when it equals
        // 1, and the 0x43 branch also decodes the value 2 as a failure report.
        int error = frame[4]&0xFF;
        // Formatting both bytes as two-digit uppercase hex means the match below succeeds only for
        // 0xAA followed by 0x55.
        String hexStr = String.format("%02X",token0)+String.format("%02X",token1);
        if (!hexStr.equals("AA55")){
            return result;
        }
        // A zero length is refused, and the frame must reach index datalength+3 so the checksum
        // read stays in bounds; datalength 3 needs at least 7 bytes.
        if (datalength < 1 || frame.length < datalength + 4) {
            return result;
        }
        int userChecksum = frame[datalength+3]&0xFF;
        // The checksum is computed from index 0 with datalength+3, the checksum's own position, as
        // its bound; any mismatch rejects the frame with "FFFF".
        int serviceChecksum = ChecksumUtil.checksum(frame,0,datalength+3);
        if (serviceChecksum !=userChecksum) {
            return result;
        }
        // Commands 0x00, 0x40, 0x42, 0x52 and 0xD0 pass through without touching userData and
        // still return command and error.
        switch (command){
            case 0x00:{

                break;
            }
            case 0x40:{

                break;
            }
            case 0x41:{
                // The status byte and both version bytes sit at indices 5-7, so a success reply
                // shorter than 8 bytes becomes "FFFF". Because error is then 0xFF, the block below
                // is skipped.
                if (error==1 && frame.length < 8){
                    command = 0xFF;
                    error = 0xFF;
                }
                if (error==1){
                    int status = frame[5]&0xFF;
                    if (status ==0){
                        // Each status update sets the text and its length together, keeping the
                        // two fields of the status object matched.
                        userData.getStatus().setText("measureOver");
                        userData.getStatus().setLength("measureOver".length());
                    }else if (status ==1){
                        userData.getStatus().setText("measuring");
                        userData.getStatus().setLength("measuring".length());
                    }else if (status ==0xFF){
                        userData.getStatus().setText("error");
                        userData.getStatus().setLength("error".length());
                    }else {
                        // An unknown status turns the reply into "FFFF", but execution stays
                        // inside this block, so the version bytes below are still read and stored.
                        command = 0xFF;
                        error = 0xFF;
                    }
                    // SW
                    int SW = frame[6]&0xFF;
                    // HW
                    int HW = frame[7]&0xFF;

                    // deal with SW
                    String SWHigh = ChecksumUtil.highPart(SW);
                    String SWLow = ChecksumUtil.lowPart(SW);
                    // Each version string is the two parts returned by ChecksumUtil joined with a
                    // dot, such as high part + "." + low part, and it replaces the versions the
                    // device object held.
                    SWHigh = SWHigh + "."+SWLow;

                    // deal with HW
                    String HWHigh = ChecksumUtil.highPart(HW);
                    String HWLow = ChecksumUtil.lowPart(HW);
                    HWHigh = HWHigh +"."+HWLow;

                    // update data
                    userData.getDevice().setHardwareVersion(HWHigh);
                    userData.getDevice().setSoftwareVersion(SWHigh);
                }
                break;
            }
            case 0x42:{

                break;
            }
            case 0x43:{
                // A successful blood pressure reply carries five payload bytes at indices 5-9, so
                // it needs at least 10 bytes in the frame.
                if (error ==1 && frame.length < 10){
                    command = 0xFF;
                    error = 0xFF;
                }
                if (error ==1){
                    byte HeightByte = frame[5];
                    byte LowByte = frame[6];
                    byte HBPressure = frame[7];
                    byte LBPressure = frame[8];
                    byte pulseByte  = frame[9];
                    // byte 6 is the high byte, byte 5 the low byte
                    short systolic = ByteConverter.bytesToShort(new byte[]{LowByte,HeightByte});
                    int diastolic = HBPressure&0xFF;
                    int meanP = LBPressure&0xFF;
                    int pulseRate = pulseByte&0xFF;

                    // 血压实体对象
                    PulseRecord pulseRecord = new PulseRecord(userData.getIdentity(),new AccessToken(PressureUnits.mmHg.getText()),userData.getDevice());
                    // The pressures are stored on a PulseRecord whose unit token is mmHg and added
                    // under "Pulse". The 0x53 branch adds another "Pulse" record, that one in BPM.
                    pulseRecord.setMin(systolic);
                    pulseRecord.setAverage(meanP);
                    pulseRecord.setMax(diastolic);
                    pulseRecord.setPulseRate(pulseRate);

                    // 更新设备数据
                    userData.addRecord("Pulse",pulseRecord);
                }else if (error ==2){
                    // In this branch frame[4] is the same byte held in error. Its binary string
                    // supplies a status flag from character 0 and an error code from characters
                    // 4-7.
                    String binaryStr = ByteConverter.toBinaryString((short)(frame[4]&0xFF));
                    String statusStr = binaryStr.substring(0,1);
                    String errorStr = binaryStr.substring(4,8);
                    // Prefixing four zeros gives an eight-digit string, so eInt ranges from 0 to
                    // 15; the code bits 0110 give 6, and all four bits set give 15.
                    short eInt = ByteConverter.parseBinary("0000"+errorStr);
                    // 检测通用错误状态
                    if (statusStr.equals("0")){
                        switch (eInt){
                            case 0:{
                                // 无有效脉冲
                                userData.getStatus().setText("NO_VALID_PULSE");
                                userData.getStatus().setLength("NO_VALID_PULSE".length());
                                break;
                            }
                            case 1:{
                                // 没有足够的空气
                                userData.getStatus().setText("NO_ENOUGH_AIR");
                                userData.getStatus().setLength("NO_ENOUGH_AIR".length());
                                break;
                            }
                            case 2:{
                                // 计算结果出错
                                userData.getStatus().setText("RESULT_ERROR");
                                userData.getStatus().setLength("RESULT_ERROR".length());
                                break;
                            }
                            case 3:{
                                // 过多脉冲
                                userData.getStatus().setText("OVERPULSE");
                                userData.getStatus().setLength("OVERPULSE".length());
                                break;
                            }
                            case 4:{
                                // 测量过程被干预
                                userData.getStatus().setText("OVERINTERVENE");
                                userData.getStatus().setLength("OVERINTERVENE".length());
                                break;
                            }
                            case 15:{
                                // 电量不足
                                userData.getStatus().setText("LOW_ENERGY");
                                userData.getStatus().setLength("LOW_ENERGY".length());
                                break;
                            }
                            default:
                                break;
                        }
                    }else if (statusStr.equals("1")){
                        switch (eInt){
                            case 1:{
                                // 没有足够空气
                                userData.getStatus().setText("NO_ENOUGH_AIR");
                                userData.getStatus().setLength("NO_ENOUGH_AIR".length());
                                break;
                            }
                            case 2:{
                                // 过多脉冲
                                userData.getStatus().setText("OVERPULSE");
                                userData.getStatus().setLength("OVERPULSE".length());
                                break;
                            }
                            case 3:{
                                // 无有效脉冲
                                userData.getStatus().setText("NO_VALID_PULSE");
                                userData.getStatus().setLength("NO_VALID_PULSE".length());
                                break;
                            }
                            case 4:{
                                // 测量过程被干预
                                userData.getStatus().setText("OVERINTERVENE");
                                userData.getStatus().setLength("OVERINTERVENE".length());
                                break;
                            }
                            case 5:{
                                // 计算结果错误
                                userData.getStatus().setText("RESULT_ERROR");
                                userData.getStatus().setLength("RESULT_ERROR".length());
                                break;
                            }
                            case 6:{
                                // 系统泄露
                                userData.getStatus().setText("LEAKAGE");
                                userData.getStatus().setLength("LEAKAGE".length());
                                break;
                            }
                            case 15:{
                                // 电量不足
                                userData.getStatus().setText("LOW_ENERGY");
                                userData.getStatus().setLength("LOW_ENERGY".length());
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
                break;
            }
            case 0x50:{
                // This status reply needs only index 5, so six bytes suffice.
                if (error==1 && frame.length < 6){
                    command = 0xFF;
                    error = 0xFF;
                }
                if (error==1){
                    int content1 = frame[5]&0xFF;
                    if (content1==0){
                        userData.getStatus().setText("measureOver");
                        userData.getStatus().setLength("measureOver".length());
                    }else if (content1==1){
                        userData.getStatus().setText("measuring");
                        userData.getStatus().setLength("measuring".length());
                    }else if (content1==0xFF){
                        userData.getStatus().setText("error");
                        userData.getStatus().setLength("error".length());
                    }else{
                        // A status value other than 0, 1 or 0xFF leaves userData untouched and
                        // makes the reply "FFFF".
                        command = 0xFF;
                        error = 0xFF;
                    }
                }
                break;
            }
            case 0x51:{
                // Unlike the other data branches, this one ignores the error byte. Any frame of at
                // least 8 bytes has its versions and battery byte read, and shorter ones return
                // "FFFF" at once.
                if (frame.length < 8){
                    command = 0xFF;
                    error = 0xFF;
                    break;
                }
                // SW
                int SW = frame[5]&0xFF;
                // HW
                int HW = frame[6]&0xFF;
                // RUNS
                int RUNS = frame[7]&0xFF;

                // deal with SW
                String SWHigh = ChecksumUtil.highPart(SW);
                String SWLow = ChecksumUtil.lowPart(SW);
                SWHigh = SWHigh + "."+SWLow;

                // deal with HW
                String HWHigh = ChecksumUtil.highPart(HW);
                String HWLow = ChecksumUtil.lowPart(HW);
                HWHigh = HWHigh +"."+HWLow;

                // update data
                userData.getDevice().setHardwareVersion(HWHigh);
                userData.getDevice().setSoftwareVersion(SWHigh);

                // The battery record is built with no identity, unit token or device, unlike the
                // measurement records.
                BatteryRecord batteryRecord = new BatteryRecord();
                // bits 2-3 hold the charge state, bits 5-7 the level
                String BstatusStr = ByteConverter.toBinaryString((short)RUNS);
                // For a binary string such as "00100101", characters 2-3 ("10") give charge state
                // 2. Characters 5-7 ("101"), padded to "00000101", give level 5, so the level can
                // only range from 0 to 7.
                String NowChargeStr = BstatusStr.substring(2,4);
                if (NowChargeStr.equals("00")){
                    batteryRecord.setChargeState(0);
                }else if (NowChargeStr.equals("01")){
                    batteryRecord.setChargeState(1);
                }else if (NowChargeStr.equals("10")){
                    batteryRecord.setChargeState(2);
                }else if (NowChargeStr.equals("11")){
                    batteryRecord.setChargeState(3);
                }else {
                    command = 0xFF;
                    error = 0xFF;
                }
                batteryRecord.setLevel(ByteConverter.parseBinary("00000"+BstatusStr.substring(5,8)));
                // The record is added even when the charge bits fell to the else branch, so a
                // "FFFF" reply here can still come with stored battery data.
                userData.addRecord("Battery",batteryRecord);
                break;
            }
            case 0x52:{

                break;
            }
            case 0x53:{
                if (error==1 && frame.length < 8){
                    command = 0xFF;
                    error = 0xFF;
                }
                if (error==1){
                    // SpO2 level
                    int level = frame[5] & 0xFF;

                    // init spo2 record
                    Spo2Record spoRecord = new Spo2Record(userData.getIdentity(),new AccessToken(PercentageUnits.PER.getText()),userData.getDevice());
                    // The SpO2 value is the raw byte, 0-255, stored with the percentage unit token
                    // and no scaling.
                    spoRecord.setPercent(level);
                    // update data
                    userData.addRecord("SPO2",spoRecord);

                    // pulse rate, byte 7 high and byte 6 low
                    int lowByte = frame[6] & 0xFF;
                    int highByte = frame[7] & 0xFF;
                    // Formatting high then low as hex and parsing in base 16 equals high*256+low.
                    // Index 6 = 0x48 with index 7 = 0x00 gives "0048", which is 72 bpm.
                    int pi = Integer.parseInt(String.format("%02X",highByte)+String.format("%02X",lowByte),16);

                    // init pulse rate record
                    PulseRecord pulseRecord = new PulseRecord(userData.getIdentity(),new AccessToken(RateUnits.BPM.getText()),userData.getDevice());
                    pulseRecord.setPulseRate(pi);
                    // update data
                    userData.addRecord("Pulse",pulseRecord);
                }
                break;
            }
            case 0x54:{
                // This branch uses the same layout as 0x41: a status at index 5 and versions at
                // 6-7. An unknown status likewise still stores the versions.
                if (error==1 && frame.length < 8){
                    command = 0xFF;
                    error = 0xFF;
                }
                if (error==1){
                    int status = frame[5]&0xFF;
                    if (status ==0){
                        userData.getStatus().setText("measureOver");
                        userData.getStatus().setLength("measureOver".length());
                    }else if (status ==1){
                        userData.getStatus().setText("measuring");
                        userData.getStatus().setLength("measuring".length());
                    }else if (status ==0xFF){
                        userData.getStatus().setText("error");
                        userData.getStatus().setLength("error".length());
                    }else {
                        command = 0xFF;
                        error = 0xFF;
                    }
                    // SW
                    int SW = frame[6]&0xFF;
                    // HW
                    int HW = frame[7]&0xFF;

                    // deal with SW
                    String SWHigh = ChecksumUtil.highPart(SW);
                    String SWLow = ChecksumUtil.lowPart(SW);
                    SWHigh = SWHigh + "."+SWLow;

                    // deal with HW
                    String HWHigh = ChecksumUtil.highPart(HW);
                    String HWLow = ChecksumUtil.lowPart(HW);
                    HWHigh = HWHigh +"."+HWLow;

                    // update data
                    userData.getDevice().setHardwareVersion(HWHigh);
                    userData.getDevice().setSoftwareVersion(SWHigh);
                }
                break;
            }
            case 0x70:{
                // This branch and 0xE0 share the toStart/started vocabulary. 0x71 below uses
                // measureOver/measuring for the same byte values.
                if (error==1 && frame.length < 6){
                    command = 0xFF;
                    error = 0xFF;
                }
                if (error==1){
                    int content1 = frame[5] & 0xFF;
                    if (content1==0x00){
                        userData.getStatus().setText("toStart");
                        userData.getStatus().setLength("toStart".length());
                    }else if (content1==0x01){
                        userData.getStatus().setText("started");
                        userData.getStatus().setLength("started".length());
                    }else if (content1==0xFF){
                        userData.getStatus().setText("error");
                        userData.getStatus().setLength("error".length());
                    }else{
                        command = 0xFF;
                        error = 0xFF;
                    }
                }
                break;
            }
            case 0x71:{
                if (error==1 && frame.length < 6){
                    command = 0xFF;
                    error = 0xFF;
                }
                if (error==1){
                    int content1 = frame[5] & 0xFF;
                    if (content1==0x00){
                        userData.getStatus().setText("measureOver");
                        userData.getStatus().setLength("measureOver".length());
                    }else if (content1==0x01){
                        userData.getStatus().setText("measuring");
                        userData.getStatus().setLength("measuring".length());
                    }else if (content1==0xFF){
                        // 设备异常
                        userData.getStatus().setText("error");
                        userData.getStatus().setLength("error".length());
                    }else{
                        command = 0xFF;
                        error = 0xFF;
                    }
                }
                break;
            }
            case 0x72:{
                // Only indices 6 and 7 are read, and index 5 is skipped, but the check still
                // requires 8 bytes.
                if (error==1 && frame.length < 8){
                    command = 0xFF;
                    error = 0xFF;
                }
                if (error==1){
                    // 高低位
                    int HByte = frame[6]&0xFF;
                    int LByte = frame[7]&0xFF;
                    /*****数据单位为摄氏度时*******/
                    String decimalStr = String.format("%02X",LByte)+String.format("%02X",HByte);
                    int decimalValue = Integer.parseInt(decimalStr,16);
                    // init tem record
                    double tem = (double) decimalValue;
                    TemperatureData tempRecord = new TemperatureData(userData.getIdentity(),new AccessToken(TempretureUnits.CEL.getText()),userData.getDevice());
                    // The value is in hundredths of a degree above 30, so 650 becomes 650/100+30 =
                    // 36.5; the full 16-bit range maps to 30.00 through 685.35.
                    double xValue = tem/100+30;
                    tempRecord.setFirstTemperature(xValue);
                    // update data
                    userData.addRecord("Temperature",tempRecord);
                }

                break;
            }
            case 0x73:{
                if (error==1 && frame.length < 8){
                    command = 0xFF;
                    error = 0xFF;
                }
                if (error==1){
                    byte n1Byte = frame[5];
                    byte n2Byte = frame[6];
                    byte n3Byte = frame[7];
                    String binaryStr = ByteConverter.toBinaryString((short)(n1Byte&0xFF));
                    // Characters 2-3 of the binary string of index 5 select the unit. Only "00"
                    // creates a record; other unit codes leave userData untouched, yet the reply
                    // is still "7301".
                    String unitStr = binaryStr.substring(2,4);
                    if (unitStr.equals("00")){
                        // 数据单位为毫摩尔每升
                        int value6 = n2Byte&0xFF;
                        int value7 = n3Byte&0xFF;
                        // Index 7 is the high byte and index 6 the low byte. 0x37 at index 6 with
                        // 0x00 at index 7 gives 55, and scaling by 0.1 gives about 5.5 mmol/L.
                        String decimalStr = String.format("%02X",value7)+String.format("%02X",value6);
                        double bloodValue = Integer.parseInt(decimalStr,16);
                        // init glucose record
                        double glucose = bloodValue * 0.1 ;
                        BloodGlucoseRecord bloodGlucoseRecord = new BloodGlucoseRecord(userData.getIdentity(),new AccessToken(DensityUnits.MMOLL.getText()),userData.getDevice());
                        bloodGlucoseRecord.setValue(glucose);

                        // update data
                        userData.addRecord("BloodGlucose",bloodGlucoseRecord);
                    }
                }
                break;
            }
            case 0xD0:{

                break;
            }
            case 0xE0:{
                // This branch reads only index 5 and uses the same start-state values as 0x70.
                if (error==1 && frame.length < 6){
                    command = 0xFF;
                    error = 0xFF;
                }
                if (error==1){
                    int content1 = frame[5] & 0xFF;
                    if (content1==0x00){
                        userData.getStatus().setText("toStart");
                        userData.getStatus().setLength("toStart".length());
                    }else if (content1==0x01){
                        userData.getStatus().setText("started");
                        userData.getStatus().setLength("started".length());
                    }else if (content1==0xFF){
                        userData.getStatus().setText("error");
                        userData.getStatus().setLength("error".length());
                    }else{
                        command = 0xFF;
                        error = 0xFF;
                    }
                }
                break;
            }
            case 0xE1:{
                if (error ==1 && frame.length < 8){
                    command = 0xFF;
                    error = 0xFF;
                }
                // Versions come from indices 6-7; index 5 is not read and no status is updated in
                // this branch.
                if (error ==1){
                    // SW
                    int SW = frame[6]&0xFF;
                    // HW
                    int HW = frame[7]&0xFF;

                    // deal with SW
                    String SWHigh = ChecksumUtil.highPart(SW);
                    String SWLow = ChecksumUtil.lowPart(SW);
                    SWHigh = SWHigh + "."+SWLow;

                    // deal with HW
                    String HWHigh = ChecksumUtil.highPart(HW);
                    String HWLow = ChecksumUtil.lowPart(HW);
                    HWHigh = HWHigh +"."+HWLow;

                    // update data
                    userData.getDevice().setHardwareVersion(HWHigh);
                    userData.getDevice().setSoftwareVersion(SWHigh);
                }
                break;
            }
            case 0xFF:{
                /******获取设备SN******/
                // get sn from device
                byte[] bytesArray = new byte[datalength-1];
                System.arraycopy(frame, 5, bytesArray, 0, datalength-1);
                String sn = ByteConverter.bytesToString(bytesArray, "UTF-8");
                userData.getDevice().setSerialNumber(sn);
                break;
            }
            default:
                // An unknown command returns before the reply is formatted, so the caller can tell
                // it apart from a rejected frame, which returns "FFFF".
                return "";
        }
        // Both values are masked to 0-255 or forced to 0xFF, so each "%02X" always yields exactly
        // two digits and the reply always has four characters.
        result = String.format("%02X",command)+String.format("%02X",error);
        return result;
    }
}
