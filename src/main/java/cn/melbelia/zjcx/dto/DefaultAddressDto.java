/*
 * Carries an address split into receiver, phone, province, city, area and detail, all as Strings
 * with unchecked setters.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：收货地址
 */

public class DefaultAddressDto {

    private String receiver;
    /**
     * The phone number is a String, which keeps leading zeros or a plus sign that a numeric type
     * would drop.
     */
    private String telephone;
    private String province;
    private String city;
    /**
     * The parts are stored separately, so the caller builds any single-line form of the address.
     */
    private String area;
    private String detailAddress;

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }
}
