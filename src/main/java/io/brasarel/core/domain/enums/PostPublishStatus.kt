package io.brasarel.core.domain.enums

/** Which of a user's posts a list shows: the live ones, the unpublished ones or the scheduled ones. */
enum class PostPublishStatus { Published, Unpublished, Scheduled }
