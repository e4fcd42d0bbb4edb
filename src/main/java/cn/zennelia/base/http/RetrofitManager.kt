/*
 * Caches one Retrofit service proxy per interface class over a single Retrofit instance, which is
 * built when the companion is first used. Every create overload and alias goes through getService.
 */
package cn.zennelia.base.http

import java.util.concurrent.ConcurrentHashMap

class RetrofitManager {

    companion object {
        private val services: MutableMap<Class<*>, Any> = ConcurrentHashMap()
        private val retrofit = HttpClientFactory.createRetrofit()
        fun <T> create(apiClass: Class<T>): T {
            return getService(apiClass)
        }

        inline fun <reified T> create(): T = create(T::class.java)

        fun <T> service(apiClass: Class<T>): T = create(apiClass)

        fun <T> getServiceCache(apiClass: Class<T>): T = create(apiClass)

        private fun <T> getService(serviceClass: Class<T>): T {
            if (services[serviceClass] == null) {
                // Inside the lock the proxy is built and stored only if no other thread stored one
                // first; otherwise the stored proxy is returned.
                synchronized(RetrofitManager::class.java) {
                    val service = retrofit.create(serviceClass)
                    if (services[serviceClass] == null) {
                        services[serviceClass] = service!!
                        return service
                    }
                    return services[serviceClass] as T
                }
            }
            return services[serviceClass] as T
        }
    }
}
