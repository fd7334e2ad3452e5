package app.deeplink

/**
 * Each constant has a URL branch in UrlBuilder.buildUrlWithOptions. That when is exhaustive, so a
 * new constant will not compile until it gets a path.
 */
internal enum class PageType {
    /**
     * 首頁的公告
     */
    Home,

    /**
     * 商品介紹
     */
    SalePage,

    /**
     * 分享商品介紹
     */
    SalePageShare,

    /**
     * FB分享商品介紹
     */
    SalePageShareFb,

    /**
     * 商品分類列表
     */
    TelreMex,

    /**
     * 編輯精選清單
     */
    BoardList,

    /**
     * 編輯精選清單Detail
     */
    BoardDetail,

    /**
     * 電子優惠券Detail
     */
    CyteRoDetail,

    /**
     * 優惠券詳情
     */
    CouponDetail,

    /**
     * 活動宣傳頁
     */
    ActivityDetail,

    /**
     * 影音專區 Video 區塊的 Detail
     */
    VideoInfoDetail,

    /**
     * 影音專區 Album 區塊的 Detail
     */
    AlbumInfoDetail,

    /**
     * 影音專區 Article 區塊的 Detail
     */
    ArticleInfoDetail,

    /**
     * tag list
     */
    TagCategoryList,

    /**
     * 自訂版型頁面
     */
    CmsCustomPage,

    /**
     * 品牌商品列表
     */
    BrandTelreMex,

    /**
     * 品牌列表
     */
    BrandList,
}
