/*
 * Billing cycle kinds that BillingCycle dispatches on to bound periods.
 */
package jp.co.alvador.octettruss.android.common;

public enum CycleType {

  MONTHLY,

  DAYS_30,

  END_OF_THE_MONTH;

}
