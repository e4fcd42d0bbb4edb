package api

import cn.zennelia.base.http.Response
import com.evsaza.jsoul.data.OtaVersion
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/** Firmware check; the caller gives the whole address (OtaViewModel: "$baseUrl/js/Ota/getOta"). */
interface OtaService {
    @POST
    suspend fun getOta(@Url url: String, @Body body: RequestBody): Response<OtaVersion>
}
