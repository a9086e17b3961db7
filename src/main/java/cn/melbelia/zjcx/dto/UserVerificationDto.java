/*
 * Holds two int verification statuses, enterprise and personal; no status values are defined here,
 * and both read 0 until their setters run.
 */
package cn.melbelia.zjcx.dto;

public class UserVerificationDto {

    private int enterpriseStatus;
    private int personalStatus;

    public int getEnterpriseStatus() {
        return enterpriseStatus;
    }

    public void setEnterpriseStatus(int enterpriseStatus) {
        this.enterpriseStatus = enterpriseStatus;
    }

    public int getPersonalStatus() {
        return personalStatus;
    }

    public void setPersonalStatus(int personalStatus) {
        this.personalStatus = personalStatus;
    }
}
