/*
 * Holds an upload token and a prefix, both Strings returned exactly as set; the class does not
 * join the prefix to any key.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：七牛上传凭证
 */

public class QiNiuDto {

    private String token;
    private String prefix;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
