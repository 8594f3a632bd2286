/*
 * Fetches ad topics for a Permission from the Android TopicsManager and turns them into a
 * PermissionResult. getTopics delegates to fetchTopics, which builds a request from the
 * permission's SDK name through the overridable buildRequest. It then suspends until
 * TopicsOutcomeReceiver resumes the continuation with the response.
 */
package app.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import app.adservices.DirectExecutor
import app.adservices.TopicsRequestBuilder
import app.outcome.TopicsOutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class TopicsProvider(val mTopicsManager: TopicsManager) {

    private suspend fun fetchTopics(permission: Permission): PermissionResult {
        val request: GetTopicsRequest = buildRequest(permission)
        // The manager answers through a callback, so the coroutine suspends here until the
        // receiver resumes it.
        val response: GetTopicsResponse = suspendCancellableCoroutine<GetTopicsResponse> { continuation ->
            mTopicsManager.getTopics(
                request,
                DirectExecutor(0),
                TopicsOutcomeReceiver(continuation)
            )
        }

        val topics: ArrayList<TopicInfo> = ArrayList<TopicInfo>()

        // Each returned topic becomes a TopicInfo holding its taxonomy version, model version and
        // id; an empty response gives an empty result.
        for (topic in response.topics) {
            val topicInfo: TopicInfo = TopicInfo(
                    topic.taxonomyVersion,
                    topic.modelVersion,
                    topic.topicId
            )
            topics.add(topicInfo)
        }

        return PermissionResult(topics)
    }

    open fun buildRequest(permission: Permission): GetTopicsRequest {
        val request: GetTopicsRequest = TopicsRequestBuilder.create()
                .setAdsSdkName(permission.adsSdkName)
                .build()
        return request
    }

    open suspend fun getTopics(permission: Permission): PermissionResult {
        return fetchTopics(permission)
    }
}
