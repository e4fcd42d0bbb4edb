package provider

import toast.ToastSink

/** The provider ToastManager hands out is the toast sink. */
typealias ToastProvider = ToastSink
