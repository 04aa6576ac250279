/*
 * Throwable built from a success-flagged server response; catchers identify it by type.
 */
package ru.rt.video.app.exception

import ru.rt.video.app.networkdata.data.IServerResponseSuccessable

class UnsuccessfulOperationException(response: IServerResponseSuccessable) : Throwable()
