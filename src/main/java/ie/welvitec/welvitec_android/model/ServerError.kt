package ie.welvitec.welvitec_android.model

import ie.welvitec.welvitec_android.model.net.ResponseServerModel

/**
 * A response the server answered with Success = false; its message is the one meant for the user.
 */
class ServerError(val response: ResponseServerModel<*>) : Exception(response.userMessage)
