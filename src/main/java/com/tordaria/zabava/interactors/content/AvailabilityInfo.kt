/*
 * A closed set of availability outcomes, where Available and PurchaseError carry no data.
 */
package com.tordaria.zabava.interactors.content

sealed class AvailabilityInfo {

    class Available : AvailabilityInfo()

    class PurchaseError : AvailabilityInfo()
}
