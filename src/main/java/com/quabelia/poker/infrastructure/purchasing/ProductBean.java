/*
 * Describes one purchasable product. The description, title, price and product id are fixed at
 * construction, while the status and display mark can be changed later through setters. The status
 * is not set by the constructor, so it stays null until setStatus is called. The locale has no
 * setter, so it keeps whatever the constructor received.
 */
package com.quabelia.poker.infrastructure.purchasing;

public class ProductBean {
    private ProductStatusEnum status;
    private final String description;
    private final String title;
    /**
     * Stored as a float, so prices carry float precision. For example, 0.1f is not exactly one
     * tenth.
     */
    private final float price;
    private final String productId;
    private ProductMarkEnum mark;
    /**
     * Typed as a plain Object and only handed back by getLocale; its actual type is not checked
     * here.
     */
    private Object locale;

    public ProductBean(String description, String title, float price, String productId, ProductMarkEnum mark, Object locale) {
        super();
        this.description = description;
        this.title = title;
        this.price = price;
        this.productId = productId;
        this.mark = mark;
        this.locale = locale;
    }

    /**
     * Compares by reference, which is exact for enum constants. Passing null returns true only
     * while this product's mark is also null.
     */
    public boolean hasMark(ProductMarkEnum mark) {
        return (mark == this.mark);
    }

    public ProductMarkEnum getMark() {
        return mark;
    }

    public void setMark(ProductMarkEnum mark) {
        this.mark = mark;
    }

    public ProductStatusEnum getStatus() {
        return status;
    }

    public void setStatus(ProductStatusEnum status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public float getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public Object getLocale() {
        return locale;
    }
}
