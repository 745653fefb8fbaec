/*
 * Wraps a Play Billing client for one activity. connectWithListener stores the listener and opens
 * the connection, and the listener hears onConnected once setup reports OK. querySkuDetails looks
 * up an in-app product and passes the answer to launchBillingFlow, which opens the purchase screen
 * on the stored activity. Purchase results arrive through the client listener set in init, go to
 * onPurchasesUpdated, are acknowledged, and success is reported back through onAcknowledged.
 */
package app.util

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

class BillingManager(act: Activity) {
	private val billingClient: BillingClient
	private val activity: Activity
	/**
	 * Only an OK setup reaches the listener; on a lost service the same object is passed to
	 * startConnection again, so onConnected fires again after a successful reconnect.
	 */
	private val setupListener = object : BillingClientStateListener {
		override fun onBillingSetupFinished(billingResult: BillingResult) {
			if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
				stateListener.onConnected()
			}
		}

		override fun onBillingServiceDisconnected() {
			billingClient.startConnection(this)
		}
	}
	/**
	 * Must be assigned before the connection starts, since both callbacks read it;
	 * connectWithListener assigns it first.
	 */
	lateinit var stateListener: BillingListener

	/**
	 * A non-OK result or a null list acknowledges nothing and tells the listener nothing.
	 */
	private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
		if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
			for (purchase in purchases) {
				acknowledgePurchase(purchase)
			}
		}
		else {
			billingResult.responseCode
		}
	}

	private fun launchBillingFlow(sku: String, billingResult: BillingResult, skuDetailsList: List<SkuDetails>?) {
		if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
			for (skuDetails in skuDetailsList) {
				// A flow is launched for every returned entry whose sku equals sku.
				if (sku == skuDetails.sku) {
					val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
					billingClient.launchBillingFlow(activity, flowParams)
				}
			}
		}
	}

	private fun acknowledgePurchase(purchase: Purchase) {
		// Acknowledgement is sent only for a completed purchase not yet acknowledged; a pending
		// one is not paid yet.
		if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
			val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
			// The acknowledgement runs asynchronously; its result goes to onAcknowledged, which
			// calls the listener only on OK.
			billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult -> onAcknowledged(billingResult)
			}
		}
	}

	private fun onAcknowledged(billingResult: BillingResult) {
		if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
			stateListener.onAcknowledged()
		}
	}

	private fun startConnection() {
		billingClient.startConnection(setupListener)
	}

	private fun hasPurchase(sku: String, skuType: String): Boolean {
		// This is a synchronous query; a null list or a pending purchase counts as not purchased.
		val purchaseResult = billingClient.queryPurchases(skuType)
		val purchaseList = purchaseResult.purchasesList
		if (purchaseList != null) {
			for (purchase in purchaseList) {
				if (purchase.skus.contains(sku) && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
					return true
				}
			}
		}
		return false
	}

	/**
	 * Only one in-app sku is asked for; the answer arrives later on the callback and goes straight
	 * to launchBillingFlow.
	 */
	fun querySkuDetails(sku: String) {
		val skuDetailsParams = SkuDetailsParams.newBuilder().setSkusList(listOf(sku)).setType(BillingClient.SkuType.INAPP)
		billingClient.querySkuDetailsAsync(skuDetailsParams.build()) { billingResult, skuDetailsList -> launchBillingFlow(sku, billingResult, skuDetailsList) }
	}

	fun destroy() {
		billingClient.endConnection()
	}

	fun connectWithListener(listener: BillingListener) {
		stateListener = listener
		startConnection()
	}

	/**
	 * Only in-app purchases are checked, so a subscription with this sku gives false.
	 */
	fun isPurchased(sku: String): Boolean {
		return hasPurchase(sku, BillingClient.SkuType.INAPP)
	}

	init {
		activity = act
		// Pending purchases are enabled, which is why acknowledgePurchase and hasPurchase test for
		// the PURCHASED state.
		billingClient = BillingClient.newBuilder(act)
				.enablePendingPurchases()
				.setListener { billingResult, purchases -> onPurchasesUpdated(billingResult, purchases)
				}
				.build()
	}

	interface BillingListener {
		fun onAcknowledged()
		fun onConnected()
	}
}
