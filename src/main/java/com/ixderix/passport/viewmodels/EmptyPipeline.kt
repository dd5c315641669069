/*
 * A Pipeline subclass with no stages or members of its own.
 */
package com.ixderix.passport.viewmodels

import cn.quarovik.javelin.util.Pipeline

internal class EmptyPipeline: Pipeline() {}
