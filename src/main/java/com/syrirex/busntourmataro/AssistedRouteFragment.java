/*
 * Runs the assisted route picker, where each choice fills the shared route object step by step:
 * day, then destination, then origin, then schedule. A separate listener handles each step. It
 * reads and writes this fragment's package-visible fields, loads the options for the next spinner
 * and shows that spinner. The PDI switch picks which destination list is offered. Spinners after
 * the day stay invisible until the step before them has a selection. The finished route reaches
 * the host activity through the listener captured in onAttach.
 */
package com.syrirex.busntourmataro;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.Switch;

import com.syrirex.busntourmataro.Assistida.DiaAdapter;
import com.syrirex.busntourmataro.Assistida.HeaderSpinnerAdapter;
import com.syrirex.busntourmataro.data.BusDatabaseHelper;
import com.syrirex.busntourmataro.data.Day;
import com.syrirex.busntourmataro.data.MisRutaItem;

import java.util.List;

public final class AssistedRouteFragment extends Fragment {
    /**
     * Route under construction; each picker listener writes its part into this one instance, and
     * onCreateView replaces it with a fresh one whenever the view is rebuilt.
     */
    MisRutaItem route;
    ContextWrapper context;
    Spinner destinationSpinner;
    Spinner originSpinner;
    Spinner scheduleSpinner;
    RouteSelectedListener listener;
    Switch pdiSwitch;
    private Spinner daySpinner;
    /**
     * Id of the chosen day, copied from the selected Day; it stays 0 until a day is picked, which
     * is how PdiSwitchListener tells that none is chosen, and onCreateView does not reset it.
     */
    int dayId;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement RouteSelectedListener, or this cast throws
        // ClassCastException.
        listener = (RouteSelectedListener) activity;
    }

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_asistida, container, false);
		context = new ContextWrapper(getActivity());
        getActivity().setTitle(context.getString(R.string.AssistedRoute));
        pdiSwitch = (Switch) view.findViewById(R.id.SwitchPDI);
        // Checked before the listener is attached, so this initial state does not trigger
        // PdiSwitchListener.
        pdiSwitch.setChecked(true);
        pdiSwitch.setOnCheckedChangeListener(new PdiSwitchListener(this));
        route = new MisRutaItem();
        scheduleSpinner = (Spinner) view.findViewById(R.id.horario_spinner);
        originSpinner = (Spinner) view.findViewById(R.id.origen_spinner);
        destinationSpinner = (Spinner) view.findViewById(R.id.destino_spinner);
        daySpinner = (Spinner) view.findViewById(R.id.dia_spinner);
        BusDatabaseHelper db = new BusDatabaseHelper(getActivity());
        Log.d("Reading: ", "Reading all contacts..");
        List<Day> days = db.getDays();
        DiaAdapter dayAdapter = new DiaAdapter(getActivity(), days);
        daySpinner.setAdapter(new HeaderSpinnerAdapter(dayAdapter, getActivity()));
        // The full days list is passed so the listener can map a spinner position back to a Day.
        daySpinner.setOnItemSelectedListener(new DaySelectedListener(this, days));
        // INVISIBLE rather than GONE keeps their layout space, so the screen does not shift as
        // later steps appear.
        originSpinner.setVisibility(View.INVISIBLE);
        scheduleSpinner.setVisibility(View.INVISIBLE);
        destinationSpinner.setVisibility(View.INVISIBLE);
        db.close();
		return view; 
	}

	@Override
	public final void onResume() {
		super.onResume();
        // Sets the title again on every resume, such as when the fragment comes back from the back
        // stack.
        getActivity().setTitle(context.getString(R.string.AssistedRoute));
	}

}
