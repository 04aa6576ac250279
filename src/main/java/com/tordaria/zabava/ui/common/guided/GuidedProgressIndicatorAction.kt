package com.tordaria.zabava.ui.common.guided

import androidx.leanback.widget.GuidedAction

/**
 * [GuidedProgressIndicatorAction] используется для создания пунктов со спиннером прогресса.
 * Не имеет полей
 */
class GuidedProgressIndicatorAction : GuidedAction()
