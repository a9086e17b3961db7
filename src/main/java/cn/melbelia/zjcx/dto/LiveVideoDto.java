/*
 * Describes one replay item in a list: its id, the id of its room, title, image, a purchase flag
 * and a price.
 */
package cn.melbelia.zjcx.dto;

/**
 * Describle：回放
 */

public class LiveVideoDto {

    private String id;
    private String roomId;
    private String title;
    private String image;
    /**
     * An int defaulting to 0; the class stores any value and does not consult price.
     */
    private int isBuy;
    /**
     * Held as a String and returned exactly as set, with no number parsing.
     */
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
