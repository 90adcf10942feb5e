package c.e;

import java.util.Observable;

/** Stand-in for the push SDK's observable state (see bb): a() hands the new state to each observer. */
public class ya<ObserverType, StateType> extends Observable {

    /** The observers' method that hears of a change. */
    public final String b;
    /** Whether observers are to hear of it on the main thread. */
    public final boolean c;

    public ya(String methodName, boolean fireOnMainThread) {
        this.b = methodName;
        this.c = fireOnMainThread;
    }

    public void a(StateType state) {
        setChanged();
        notifyObservers(state);
    }
}
