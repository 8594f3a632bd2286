/*
 * Abstract TaskBase adds no members of its own to BaseType.
 */
package core;

import base.BaseType;

public abstract class TaskBase extends BaseType {
}
