package returncode

/** Return codes of the shopping-cart API; API0001 is success. */
enum class ShoppingCartApiReturnCode {
    API0001,
    API0002,
    API0003,
}
