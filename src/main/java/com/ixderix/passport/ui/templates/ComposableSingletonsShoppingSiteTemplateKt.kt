/*
 * Holds three private composable lambdas that each render ShoppingSiteTemplate in a different
 * state through named arguments: a filled news list, an error with fixed Japanese text, and
 * loading. Each passes only the arguments for its own state and leaves the rest at their defaults.
 */
package com.ixderix.passport.ui.templates

import androidx.compose.runtime.Composable
import com.ixderix.passport.models.response.NewsModel

@Suppress("ClassName")
object ComposableSingletonsShoppingSiteTemplateKt {
    /**
     * IntRange(1, 10) includes both ends, so the loop adds ten NewsModel entries, each titled
     * aaaa, before the list is passed as newsList.
     */
    private val newsListPreview: @Composable () -> Unit = {
        val news = mutableListOf<NewsModel>()
        IntRange(1, 10)
            .forEach { _ ->
                news
                    .add(
                        NewsModel()
                            .apply {
                                title = "aaaa"
                            }
                    )
            }
        ShoppingSiteTemplate(newsList = news)
    }
    /**
     * Uses the same no-connection title and message as the ErrorTemplate lambda, together with
     * hasError set to true.
     */
    private val networkErrorPreview: @Composable () -> Unit = {
        ShoppingSiteTemplate(
            hasError = true,
            errorTitle = "インターネットに\n接続できません",
            errorMessage = "接続可能な環境で\n再度接続をお試しください。"
        )
    }
    private val loadingPreview: @Composable () -> Unit = {
        ShoppingSiteTemplate(
            isLoading = true
        )
    }
}
