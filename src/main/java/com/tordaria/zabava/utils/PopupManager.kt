package com.tordaria.zabava.utils

/**
 * Делегат для отображения всплывающих окон
 */
interface PopupManager
