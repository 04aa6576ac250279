/*
 * Marker interface with no members; QaNetworkHelper implements it.
 */
package ru.rt.video.app.utils.network

interface IQaNetworkHelper
