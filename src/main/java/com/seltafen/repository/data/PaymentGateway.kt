package com.seltafen.repository.data

enum class PaymentGateway {
    STRIPE,
    PAYPAL,
    RAZORPAY
}
