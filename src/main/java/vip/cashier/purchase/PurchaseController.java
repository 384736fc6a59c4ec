/*
 * Lets a cashier dialog release its purchase logic when the dialog is destroyed.
 */
package vip.cashier.purchase;

/**
 * What drives a purchase from a cashier dialog; the dialog releases it when it is destroyed.
 */
public interface PurchaseController {

    void release();
}
