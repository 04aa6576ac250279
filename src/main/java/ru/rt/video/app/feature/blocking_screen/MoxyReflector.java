/*
 * Holds process-wide lookup tables that are filled once, in the static initializer, when the class
 * is first loaded. One maps a presenter class to its view state provider, and the other maps a
 * strategy class to one shared strategy instance. multiStateCache starts empty, and nothing here
 * fills it.
 */
package ru.rt.video.app.feature.blocking_screen;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.rt.video.app.blocking.presenter.BlockingPresenter;
import ru.rt.video.app.blocking.presenter.BlockingPresenterViewStateProvider;
import ru.rt.video.app.utils.AddToEndSingleTagStrategy;

/**
 * Registry of view state providers and strategy instances for the module's presenters.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MoxyReflector {

  // These are plain static HashMaps with no locking, and every entry here is added during class
  // initialization.
  public static Map<Class<?>, Object> viewStateProviders = new HashMap<>();
  public static Map<Class<?>, List<Object>> multiStateCache = new HashMap<Class<?>, List<Object>>();
  public static Map<Class<?>, Object> strategyInstances = new HashMap<Class<?>, Object>();

  static {
    viewStateProviders.put(BlockingPresenter.class, new BlockingPresenterViewStateProvider());

    // Save strategies instance for presenter
    strategyInstances.put(AddToEndSingleStrategy.class, new AddToEndSingleStrategy());
    // Each key is the strategy's own class, so a lookup by strategy type returns the same instance
    // every time.
    strategyInstances.put(AddToEndSingleTagStrategy.class, new AddToEndSingleTagStrategy());
    strategyInstances.put(OneExecutionStateStrategy.class, new OneExecutionStateStrategy());
    strategyInstances.put(SkipStrategy.class, new SkipStrategy());
  }
}
