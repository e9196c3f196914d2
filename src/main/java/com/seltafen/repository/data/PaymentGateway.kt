package com.seltafen.repository.data

/**
 * The web checkout's payment provider; displayValue is the name sent with analytics events.
 * Razorpay checkout takes one-time payments only, so subscription options are hidden for it.
 */
enum class PaymentGateway(val displayValue: String, val disableSubscription: Boolean) {
    STRIPE("Stripe", false),
    PAYPAL("PayPal", false),
    RAZORPAY("Razorpay", true)
}
