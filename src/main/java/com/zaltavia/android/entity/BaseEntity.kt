package com.zaltavia.android.entity

/**
 * Base Entity
 */
open class BaseEntity {

}
