/*
 * Holds the front-side fields of a vehicle license recognition result as plain strings. Gson fills
 * each field from the JSON key named in its @SerializedName annotation, and callers read the
 * fields back through the getters. Every field starts as an empty string, so a key that is absent
 * from the response leaves "" rather than null. A key that is present with an explicit JSON null
 * can still replace the default with null. toString joins all eleven fields into one line for
 * logging.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class VehicleFrontInfo {

    /**
     * Gson matches these key names exactly and by case. Renaming a Java field does not change what
     * is read, but editing an annotation value does.
     */
    @SerializedName("PlateNo")
    public String plateNo = "";

    @SerializedName("VehicleType")
    public String vehicleType = "";

    @SerializedName("Owner")
    public String owner = "";

    @SerializedName("Address")
    public String address = "";

    @SerializedName("UseCharacter")
    public String useCharacter = "";

    @SerializedName("Model")
    public String model = "";

    @SerializedName("Vin")
    public String vin = "";

    @SerializedName("EngineNo")
    public String engineNo = "";

    /**
     * Both dates are kept as whatever text the response holds; nothing here parses or checks their
     * format.
     */
    @SerializedName("RegisterDate")
    public String registerDate = "";

    @SerializedName("IssueDate")
    public String issueDate = "";

    @SerializedName("Seal")
    public String seal = "";

    public String getAddress() {
        return address;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getModel() {
        return model;
    }

    public String getOwner() {
        return owner;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getSeal() {
        return seal;
    }

    public String getUseCharacter() {
        return useCharacter;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getVin() {
        return vin;
    }

    /**
     * Each setter stores its argument as given. A null replaces the "" default, and toString then
     * prints it as null.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public void setSeal(String seal) {
        this.seal = seal;
    }

    public void setUseCharacter(String useCharacter) {
        this.useCharacter = useCharacter;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    @Override
    public String toString() {
        // The issueDate entry is labelled IssueDate, with a capital letter unlike the other
        // labels, so any code reading this string must match that spelling.
        return "VehicleFrontInfo{" +
                "plateNo='" + plateNo + '\'' +
                ", vehicleType='" + vehicleType + '\'' +
                ", owner='" + owner + '\'' +
                ", address='" + address + '\'' +
                ", useCharacter='" + useCharacter + '\'' +
                ", model='" + model + '\'' +
                ", vin='" + vin + '\'' +
                ", engineNo='" + engineNo + '\'' +
                ", registerDate='" + registerDate + '\'' +
                ", IssueDate='" + issueDate + '\'' +
                ", seal='" + seal + '\'' +
                '}';
    }
}
