// Stand-in for the in-app billing processor: no store is reached, so nothing is ever bought here.
// isPurchased answers false until a test's own call to markBoughtByTest; the app never calls it.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingProcessor {

    /** The product ids the app asked to buy, in order. */
    public final List<String> purchaseRequests = new ArrayList<>();
    private final Set<String> boughtByTest = new HashSet<>();

    public BillingProcessor(Context context) {
    }

    public boolean isPurchased(String productId) {
        return boughtByTest.contains(productId);
    }

    public boolean purchase(Activity activity, String productId) {
        purchaseRequests.add(productId);
        return false;
    }

    public void markBoughtByTest(String productId) {
        boughtByTest.add(productId);
    }
}
