/*
 * Lists the saved routes from the ZRUTA table and lets the user open or delete one. onResume reads
 * every row into a MisRutaItem, builds a new MisRutasAdapter over that list and registers the list
 * for a context menu. Tapping a row hands it to the host activity's onTimeTableSelected. The
 * context menu's delete entry removes the row from the table and from the adapter. The host must
 * implement RouteSelectedListener and RouteMarker, as onAttach checks. routes, adapter and
 * dbHelper are set only in onResume, so deleting relies on onResume having run.
 */
package com.syrirex.busntourmataro;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.melnykov.fab.FloatingActionButton;
import com.syrirex.busntourmataro.Lista.AdaptersyViews.MisRutasAdapter;
import com.syrirex.busntourmataro.data.MisRutaItem;
import com.syrirex.busntourmataro.data.SavedRoutesHelper;

import java.util.ArrayList;
import java.util.List;

public final class RoutesFragment extends Fragment implements AbsListView.OnItemClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private RouteSelectedListener callbacks;
    private RouteMarker listener;

    /**
     * The fragment's ListView/GridView.
     */
    private AbsListView listView;


    /*** holder for current Ruteos */
    List routes;
    /**
     * Wraps the host activity for string lookups in menus and titles. Set in onCreate.
     */
    ContextWrapper context;
    SavedRoutesHelper dbHelper;
    MisRutasAdapter adapter;

    final AssistedRouteFragment assistedRouteFragment = new AssistedRouteFragment();

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public RoutesFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This cast sits outside the try. A host without RouteSelectedListener fails here with a
        // plain ClassCastException, before the RouteMarker check runs.
        this.callbacks = (RouteSelectedListener) activity;
        try {
            listener = (RouteMarker) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item){

        boolean flag = false;
        // The delete entry is recognised by its title, the same DeleteRoute string added in
        // onCreateContextMenu. Any other item returns false, so the event is passed on.
        if(item.getTitle().toString().equals(this.context.getString(R.string.DeleteRoute))) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            int position = info.position;
            // The menu position indexes routes directly, the same list the adapter was built over
            // in onResume.
            final MisRutaItem r = (MisRutaItem) routes.get(position);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The row is matched on Z_PK, whose value onResume read into id from column 0.
            db.delete("ZRUTA", "Z_PK = ?", new String[]{String.valueOf(r.id)});
            db.close();
            // Removing the item from the adapter updates the list on screen without querying the
            // table again.
            adapter.remove(r);
            flag = true;
        }
        return flag;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = new ContextWrapper(this.getActivity());

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // onResume later replaces this title with the MyTrips string.
        getActivity().setTitle("Mis Rutas");
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        v.setSelected(true);
        menu.setHeaderTitle(this.context.getString(R.string.action_settings));
        // The item's id is the view's id. onContextItemSelected only checks its title.
        menu.add(0, v.getId(), 0, this.context.getString(R.string.DeleteRoute));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_misrutas, container, false);
        this.listView = (AbsListView) view.findViewById(android.R.id.list);

        FloatingActionButton fab = (FloatingActionButton)view.findViewById(R.id.fab);
        fab.setOnTouchListener(new NavigateOnTouchListener(this));

        // Attach the floating button's scroll detector to the list
        fab.attachToListView(listView);
        // Taps go to this fragment's onItemClick.
        this.listView.setOnItemClickListener(this);
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        MisRutaItem r = (MisRutaItem) parent.getItemAtPosition(position);
        // The route is handed to the host unchanged, with false as the second argument.
        callbacks.onTimeTableSelected(r, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Load all saved routes
        dbHelper = new SavedRoutesHelper(getActivity());
        Log.d("Reading: ", "Reading all contacts..");
        List<MisRutaItem> savedRoutes = new ArrayList<>();
        // SELECT * depends on ZRUTA's column order. Index 0 is read as text and parsed to an int,
        // and the flags at indexes 2 and 3 become true for any positive value.
        Cursor cursor = dbHelper.getWritableDatabase().rawQuery("SELECT  * FROM ZRUTA", null);
        // moveToFirst returns false on an empty table, which leaves savedRoutes empty.
        if (cursor.moveToFirst()) {
            do {
                MisRutaItem item = new MisRutaItem();
                item.id = Integer.parseInt(cursor.getString(0));
                item.travelType = cursor.getInt(1);
                item.pdi = cursor.getInt(2) > 0;
                item.obsolete = cursor.getInt(3) > 0;
                item.stopId = cursor.getInt(4);
                item.dayId = cursor.getInt(5);
                item.direction = cursor.getString(6);
                item.arrivalTime = cursor.getString(7);
                item.departureTime = cursor.getString(8);
                item.lineId = cursor.getInt(9);
                item.originId = cursor.getInt(10);
                item.pdiId = cursor.getInt(11);
                item.lineName = cursor.getString(12);
                item.description = cursor.getString(13);
                item.originName = cursor.getString(14);
                item.stopName = cursor.getString(15);
                item.dayName = cursor.getString(16);
                savedRoutes.add(item);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the helper, so no cursor is left open on a closed database.
        cursor.close();

        routes = savedRoutes;
        adapter = new MisRutasAdapter(getActivity(), routes);
        dbHelper.close();

        // Sets the adapter for the view
        this.listView.setAdapter(adapter);
        this.listView.setLongClickable(true);
        // A long press opens the menu built in onCreateContextMenu.
        this.registerForContextMenu(this.listView);

        this.getActivity().setTitle(this.context.getString(R.string.MyTrips));
    }

}
