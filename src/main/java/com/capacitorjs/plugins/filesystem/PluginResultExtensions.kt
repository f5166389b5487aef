package com.capacitorjs.plugins.filesystem

import com.getcapacitor.PluginCall

/** Rejects the call with the error's message and code. */
fun PluginCall.sendError(error: FilesystemError) = reject(error.message, error.code)
