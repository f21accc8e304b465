/*
 * Wires the inventory list screen. A Builder collects an InventoryListModule and a parent
 * AppComponent, build checks that both are set, and the constructor runs initialize once to
 * assemble a chain of providers. The chain takes the parent's event bus and active session, plus a
 * database repository factory, into a presenter members injector. That injector joins the module's
 * view provider in a presenter factory, which is wrapped in DoubleCheck so one presenter is kept
 * per component. inject hands an InventoryListActivity to the last injector in the chain, which
 * sets its presenter field.
 */
package pro.jalverio.profitness.modules.inventorylist;

import com.jakewharton.rxrelay2.Relay;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pro.jalverio.profitness.data.ActiveSession;
import pro.jalverio.profitness.data.local.repositories.ProFitnessDatabaseRepository_Factory;
import pro.jalverio.profitness.di.AppComponent;

public final class DaggerInventoryListComponent implements InventoryListComponent {
  private Provider<IInventoryListView> provideInventoryListViewProvider;

  private MembersInjector<InventoryListPresenter> inventoryListPresenterMembersInjector;

  private Provider<InventoryListPresenter> inventoryListPresenterProvider;

  private Provider<IInventoryListPresenter> bindInventoryListPresenterProvider;

  private MembersInjector<InventoryListActivity> inventoryListActivityMembersInjector;

  private Provider<Relay<Object>> provideEventBusProvider;

  private Provider<ActiveSession> provideActiveSessionProvider;

  private DaggerInventoryListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Adapts the parent component's provideEventBus to a Provider, calling it on every get and
    // rejecting null. The AppComponent is captured from the builder when this anonymous factory is
    // created inside initialize.
    this.provideEventBusProvider =
        new Factory<Relay<Object>>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Relay<Object> get() {
            return Preconditions.checkNotNull(
                appComponent.provideEventBus(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Uses the same adapter for the active session. A null from the parent throws
    // NullPointerException at get time, not at build time.
    this.provideActiveSessionProvider =
        new Factory<ActiveSession>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ActiveSession get() {
            return Preconditions.checkNotNull(
                appComponent.provideActiveSession(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Order matters here: the providers this injector reads are assigned above, since create
    // receives their current references, not the fields themselves.
    this.inventoryListPresenterMembersInjector =
        InventoryListPresenter_MembersInjector.create(
            ProFitnessDatabaseRepository_Factory.create(),
            provideEventBusProvider,
            provideActiveSessionProvider);

    // The view comes from the module instance supplied to the builder, through its
    // provideInventoryListView method.
    this.provideInventoryListViewProvider =
        InventoryListModule_ProvideInventoryListViewFactory.create(builder.inventoryListModule);

    this.inventoryListPresenterProvider =
        InventoryListPresenter_Factory.create(
            inventoryListPresenterMembersInjector, provideInventoryListViewProvider);

    // DoubleCheck memoizes the first presenter built, so every later get, including repeated
    // inject calls on this component, returns that same presenter. The raw Provider cast lets the
    // concrete presenter provider stand in for the interface type.
    this.bindInventoryListPresenterProvider = DoubleCheck.provider((Provider) inventoryListPresenterProvider);

    this.inventoryListActivityMembersInjector =
        InventoryListActivity_MembersInjector.create(bindInventoryListPresenterProvider);
  }

  /**
   * Call this only on a component made by build; it sets the activity's presenter from the cached
   * presenter provider.
   */
  @Override
  public void inject(InventoryListActivity activity) {
    inventoryListActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private InventoryListModule inventoryListModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both dependencies are required, and the module is checked first. A missing one fails here
     * with IllegalStateException naming the class, rather than later inside a provider.
     */
    public InventoryListComponent build() {
      if (inventoryListModule == null) {
        throw new IllegalStateException(
            InventoryListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerInventoryListComponent(this);
    }

    /**
     * Setters reject null immediately via checkNotNull and return the builder for chaining;
     * calling one twice keeps the last value.
     */
    public Builder inventoryListModule(InventoryListModule inventoryListModule) {
      this.inventoryListModule =
          Preconditions.checkNotNull(inventoryListModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
