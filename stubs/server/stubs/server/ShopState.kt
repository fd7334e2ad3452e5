// Stand-in for the shop's servers: the in-memory shop that ShopServer's handlers read and change.
// Each area adds the data its requests need.
package stubs.server

class ShopState
