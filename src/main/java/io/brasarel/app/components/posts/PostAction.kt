package io.brasarel.app.components.posts

/**
 * Actions that can be applied to a post
 */
sealed class PostAction {
    /**
     * Each action is a singleton data object, so actions compare by identity and print by their
     * name.
     */
    data object Delete : PostAction()
    data object Publish : PostAction()
    data object UnPublish : PostAction()
    data object MoveToTop : PostAction()
    data object MoveToBottom : PostAction()
    data object ReportAbuse : PostAction()
}
