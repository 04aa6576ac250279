/*
 * Ties a version string to one category and action pair, checked by the two-argument equals.
 */
package ru.rt.video.app.analytic.events

class AnalyticEventVersion(
    val category: AnalyticCategories,
    val action: AnalyticActions,
    val version: String
) {
    fun equals(category: AnalyticCategories, action: AnalyticActions) = this.category == category && this.action == action
}
