package com.tordaria.zabava.ui.epg.tvguide.presenter

import ru.rt.video.app.networkdata.data.Epg

/**
 * The reminders action clicked for one epg: the presenter and the epg that
 * ActionClickedRemindersToggle reads.
 */
class ActionClickedReminders(val presenter: EpgPresenter, val epg: Epg)
