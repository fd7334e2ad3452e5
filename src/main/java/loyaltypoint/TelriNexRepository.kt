package loyaltypoint

/** The loyalty point screen's data source, the member's point calls of TorlaNixApiClientV2. */
class TelriNexRepository
