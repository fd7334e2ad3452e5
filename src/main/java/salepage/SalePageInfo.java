/*
 * Carries a sale page's listing data in two separate halves. The annotated fields take their
 * values from the API's JSON keys through Gson's SerializedName names, or from the setters. All of
 * them are boxed or object types, so each may be null and must be checked before unboxing. The
 * other half, loaded, badges and specChartData, has no setters and is set through the
 * three-argument constructor. The from method fills that constructor from an answer of the
 * listing's additional-info GraphQL query and leaves every API field null.
 */
package salepage;

import com.google.gson.annotations.SerializedName;
import com.torlanix.data.model.displaytag.DisplayTagGroup;
import com.torlanix.data.model.promotionprice.PromotionPrice;
import com.torlanix.data.model.salepage.PriceDisplayType;

import com.torlanix.graphql.api.salePage.Android_salePageListingAdditionalInfoQuery;
import com.torlanix.product.data.SpecChartData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A sale page's listing info as the shop's API sends it (dates in milliseconds since the epoch).
 * Any field the answer leaves out is null.
 */
public class SalePageInfo {
    @SerializedName("salePageId") private Integer salePageId;
    @SerializedName("salePageCode") private String salePageCode;
    @SerializedName("statusDef") private String statusDef;
    @SerializedName("title") private String title;
    @SerializedName("useAltPicUrl") private Boolean useAltPicUrl;
    @SerializedName("altPicUrl") private String altPicUrl;
    @SerializedName("picUrl") private String picUrl;
    @SerializedName("picList") private List<String> picList;
    @SerializedName("sellingQty") private Integer sellingQty;
    /**
     * Prices are BigDecimal, so Gson keeps the JSON number's exact decimal digits instead of
     * rounding it through a double.
     */
    @SerializedName("price") private BigDecimal price;
    @SerializedName("suggestPrice") private BigDecimal suggestPrice;
    /**
     * Null, not 0, when the answer omits it, so callers must not unbox it straight into a long.
     */
    @SerializedName("sellingStartDateTime") private Long sellingStartDateTime;
    @SerializedName("soldOutActionType") private String soldOutActionType;
    /**
     * Gson matches the JSON string to an enum constant; a string with no matching constant leaves
     * this null.
     */
    @SerializedName("priceDisplayType") private PriceDisplayType priceDisplayType;
    @SerializedName("pairsPrice") private BigDecimal pairsPrice;
    @SerializedName("pairsPoint") private Integer pairsPoint;
    @SerializedName("displayTags") private List<DisplayTagGroup> displayTags;
    @SerializedName("pricePromotions") private List<PromotionPrice> pricePromotions;
    @SerializedName("listingStartDateTime") private Long listingStartDateTime;
    @SerializedName("enableIsComingSoon") private Boolean enableIsComingSoon;
    /**
     * The JSON keys start with "is" while the field names do not; only the SerializedName values
     * decide which key is read.
     */
    @SerializedName("isRestricted") private Boolean restricted;
    @SerializedName("isShowSellingStartDateTime") private Boolean showSellingStartDateTime;

    public Integer getSalePageId() { return salePageId; }
    public void setSalePageId(Integer salePageId) { this.salePageId = salePageId; }
    public String getSalePageCode() { return salePageCode; }
    public void setSalePageCode(String salePageCode) { this.salePageCode = salePageCode; }
    public String getStatusDef() { return statusDef; }
    public void setStatusDef(String statusDef) { this.statusDef = statusDef; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public Boolean getUseAltPicUrl() { return useAltPicUrl; }
    public void setUseAltPicUrl(Boolean useAltPicUrl) { this.useAltPicUrl = useAltPicUrl; }
    public String getAltPicUrl() { return altPicUrl; }
    public void setAltPicUrl(String altPicUrl) { this.altPicUrl = altPicUrl; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public List<String> getPicList() { return picList; }
    public void setPicList(List<String> picList) { this.picList = picList; }
    public Integer getSellingQty() { return sellingQty; }
    public void setSellingQty(Integer sellingQty) { this.sellingQty = sellingQty; }
    public BigDecimal getPrice() { return price; }
    public void setPrice(BigDecimal price) { this.price = price; }
    public BigDecimal getSuggestPrice() { return suggestPrice; }
    public void setSuggestPrice(BigDecimal suggestPrice) { this.suggestPrice = suggestPrice; }
    public Long getSellingStartDateTime() { return sellingStartDateTime; }
    public void setSellingStartDateTime(Long sellingStartDateTime) { this.sellingStartDateTime = sellingStartDateTime; }
    public String getSoldOutActionType() { return soldOutActionType; }
    public void setSoldOutActionType(String soldOutActionType) { this.soldOutActionType = soldOutActionType; }
    public PriceDisplayType getPriceDisplayType() { return priceDisplayType; }
    public void setPriceDisplayType(PriceDisplayType priceDisplayType) { this.priceDisplayType = priceDisplayType; }
    public BigDecimal getPairsPrice() { return pairsPrice; }
    public void setPairsPrice(BigDecimal pairsPrice) { this.pairsPrice = pairsPrice; }
    public Integer getPairsPoint() { return pairsPoint; }
    public void setPairsPoint(Integer pairsPoint) { this.pairsPoint = pairsPoint; }
    public List<DisplayTagGroup> getDisplayTags() { return displayTags; }
    public void setDisplayTags(List<DisplayTagGroup> displayTags) { this.displayTags = displayTags; }
    public List<PromotionPrice> getPricePromotions() { return pricePromotions; }
    public void setPricePromotions(List<PromotionPrice> pricePromotions) { this.pricePromotions = pricePromotions; }
    public Long getListingStartDateTime() { return listingStartDateTime; }
    public void setListingStartDateTime(Long listingStartDateTime) { this.listingStartDateTime = listingStartDateTime; }
    public Boolean getEnableIsComingSoon() { return enableIsComingSoon; }
    public void setEnableIsComingSoon(Boolean enableIsComingSoon) { this.enableIsComingSoon = enableIsComingSoon; }
    /**
     * Named like a boolean getter, yet it returns a Boolean object, which is null when the answer
     * left the key out.
     */
    public Boolean isRestricted() { return restricted; }
    public void setRestricted(Boolean restricted) { this.restricted = restricted; }
    public Boolean isShowSellingStartDateTime() { return showSellingStartDateTime; }
    public void setShowSellingStartDateTime(Boolean showSellingStartDateTime) { this.showSellingStartDateTime = showSellingStartDateTime; }

    // The listing's additional info: whether it came, the badges a buyer must hold (null when the
    // page has no listing) and the size chart.
    private boolean loaded;
    private List<String> badges;
    private SpecChartData specChartData;

    /**
     * Starts with loaded false and every other field null; setters or Gson fill the API half
     * afterwards.
     */
    public SalePageInfo() {
    }

    /**
     * The only place loaded, badges and specChartData are set; from calls it.
     */
    public SalePageInfo(boolean loaded, List<String> badges, SpecChartData specChartData) {
        this.loaded = loaded;
        this.badges = badges;
        this.specChartData = specChartData;
    }

    public boolean isLoaded() { return loaded; }
    public List<String> getBadges() { return badges; }
    public SpecChartData getSpecChartData() { return specChartData; }

    /** The additional info that the listing query answered; no listing gives no badges (null). */
    public static SalePageInfo from(Android_salePageListingAdditionalInfoQuery.Data data) {
        // A null data is treated like an answer without a listing, so from does not throw on it.
        Android_salePageListingAdditionalInfoQuery.SalePageListing listing = data != null ? data.getSalePageListing() : null;
        // No listing: loaded tells only whether an answer came. Null data gives loaded false, and
        // data whose listing is null gives loaded true; both give null badges and a null chart.
        if (listing == null) {
            return new SalePageInfo(data != null, null, null);
        }
        // With a listing, badges is a new list and never null, even when the answer has none. An
        // empty list means a listing without badges, and null means no listing.
        List<String> badges = new ArrayList<>();
        if (listing.getBadges() != null) {
            for (String badge : listing.getBadges()) {
                // Null entries are dropped; an answer of ["A", null, "B"] becomes ["A", "B"].
                if (badge != null) badges.add(badge);
            }
        }
        // loaded is true on this path; the size chart is passed on as the query returns it.
        return new SalePageInfo(true, badges, listing.specChartData());
    }
}
