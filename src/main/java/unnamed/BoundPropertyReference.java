/*
 * Callable reference that reads a property on a bound receiver. invoke() with no arguments returns
 * get(), and getBoundReceiver() and getter() are forwarded to the object returned by
 * getReflected(). reflect() supplies a zero-argument property through Reflection.property0(this).
 */
package unnamed;

import kotlin.SinceKotlin;

public abstract class BoundPropertyReference extends CallableReference implements PropertyAccessor {
    public BoundPropertyReference() {
    }

    @SinceKotlin(version = "1.1")
    public BoundPropertyReference(Object receiver) {
        super(receiver);
    }

    @Override
    public Object invoke() {
        return this.get();
    }

    @Override
    @SinceKotlin(version = "1.1")
    public Object getBoundReceiver() {
        // The cast requires the reflected callable to implement PropertyAccessor; any other type
        // throws ClassCastException here and in getter().
        return ((PropertyAccessor)this.getReflected()).getBoundReceiver();
    }

    @Override
    public PropertyAccessor.Getter getter() {
        return ((PropertyAccessor)this.getReflected()).getter();
    }

    @SinceKotlin(version = "1.4")
    public BoundPropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public KCallable reflect() {
        return Reflection.property0(this);
    }
}
