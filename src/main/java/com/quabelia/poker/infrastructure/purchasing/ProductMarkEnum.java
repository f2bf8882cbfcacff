/*
 * Display marks for a product, each with a numeric id. Each combined constant's id is its base
 * mark's id plus Highlight's id: MostPopular_Highlight is 3 = 2 + 1, and BestValue_Highlight is 5
 * = 4 + 1.
 */
package com.quabelia.poker.infrastructure.purchasing;

public enum ProductMarkEnum {
    None(0),
    Highlight(1),
    MostPopular(2),
    MostPopular_Highlight(3),
    BestValue(4),
    BestValue_Highlight(5);

    private int enumId;

    private ProductMarkEnum(int enumId) {
        this.enumId = enumId;
    }

    public int getId() {
        return enumId;
    }

    /**
     * Maps an id back to its constant. Any id outside 0 to 5, such as 7 or -1, falls through to
     * None instead of throwing, so an unknown id reads as no mark.
     */
    public static ProductMarkEnum convertFromInt(int enumId) {
        ProductMarkEnum result;
        switch (enumId) {
            case 0:
                result = None;
                break;
            case 1:
                result = Highlight;
                break;
            case 2:
                result = MostPopular;
                break;
            case 3:
                result = MostPopular_Highlight;
                break;
            case 4:
                result = BestValue;
                break;
            case 5:
                result = BestValue_Highlight;
                break;
            default:
                result = None;
        }

        return result;
    }
}
