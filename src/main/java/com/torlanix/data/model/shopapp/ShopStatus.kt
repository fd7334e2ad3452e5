package com.torlanix.data.model.shopapp

/** The shop's status as its API answers it; kind 0 of app.main.ShopStatusMapper gives one. */
class ShopStatus
