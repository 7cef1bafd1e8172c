// Stand-in for the in-app billing client: no purchase completes here, so there are no details.
package com.anjlab.android.iab.v3;

/**
 * Empty, unlike the library's purchase record.
 */
public class TransactionDetails {
}
