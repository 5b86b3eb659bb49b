package app.ads.topics

import android.content.Context
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.guava.asListenableFuture

/**
 * API dos Tópicos baseada em [ListenableFuture].
 */
abstract class TopicsProvider {
  /**
   * Buscar os tópicos.
   *
   * @param request A solicitação para buscar os tópicos.
   * @return o futuro que possui a [GetTopicsResponse] para buscar os tópicos.
   */
  abstract fun fetchTopics(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse>

  /** Implementação do [TopicsProvider] por meio do [TopicsManager]. */
  private class TopicsManagerProvider(private val topicsManager: TopicsManager) : TopicsProvider() {
    override fun fetchTopics(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse> {
      // Each call starts a fresh scope on Dispatchers.Default, because getTopics suspends and
      // needs a coroutine to run in. Cancelling the returned future cancels the underlying
      // coroutine.
      return CoroutineScope(Dispatchers.Default).async {
        topicsManager.getTopics(request)
      }.asListenableFuture()
    }
  }

  companion object {
    /**
     * Criar um [TopicsProvider] que se conecta com a API do [TopicsManager].
     *
     * <p>Retorna nulo se [TopicsManager.obtain] retornar nulo.
     *
     * @param context O [Context] do app.
     */
    @JvmStatic
    fun create(context: Context): TopicsProvider? {
      // A null result means no TopicsManager is available for this context, so callers must handle
      // a null provider.
      TopicsManager.obtain(context)?.let {
        // Retornar o nosso TopicsManagerProvider para o gerenciador real, se não for nulo.
        return TopicsManagerProvider(it)
      }
      return null
    }
  }
}
